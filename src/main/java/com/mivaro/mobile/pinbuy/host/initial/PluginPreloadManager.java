/*
 * Decides when plugins are loaded and does the loading. preloadPluginsforInit reads the
 * pluginpreload switch, saves it to shared preferences and loads only when the value is not "1".
 * preloadPluginsforHome reads the saved value and, when it is "1", starts PluginPreLoadService,
 * which loads without any check. Loading first asks the update control to transfer a temporary
 * plugin file if one exists, then saves the version and loads the APK.
 */
package com.mivaro.mobile.pinbuy.host.initial;

import android.content.Context;
import android.content.Intent;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginUpgradeBean;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginJalnoliaUpgradeBean;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 处理插件预加载的管理器
 *
 */
public class PluginPreloadManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static PluginPreloadManager mInstance;

    public static PluginPreloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new PluginPreloadManager();
        }
        return mInstance;
    }

    //预加载开关
    private boolean getSwitchValue() {
        // 1表示关，0表示开
        String value = SwitchManager.getInstance(SuningApplication.getInstance().getApplicationContext()).getSwitchValue("pluginpreload", "0");
        SuningLog.e(this, "---pluginpreload--- = " + value);
        // The value is saved so pluginsLoadforHome can read it later. A missing switch defaults to
        // "0", which turns init preloading on.
        SuningSP.getInstance().putPreferencesVal("pluginpreload", value);
        // Any value other than "1", even an unexpected one such as "2", counts as on.
        return !"1".equals(value);
    }

    /**
     * 在初始化的时候预加载插件
     */
    public void preloadPluginsforInit() {
        if (getSwitchValue()) {
            SuningLog.i(this, "preloadPluginsforInit");
            loadPlugins();
        }
    }

    /**
     * 在首页展示前预加载插件
     */
    public void preloadPluginsforHome() {
        pluginsLoadforHome();
    }


    /**
     * load plugins
     */
    public void loadPlugins() {
        try {
            Context context = SuningApplication.getInstance().getApplicationContext();
            // Only this one plugin bean is checked. Any exception, including one thrown while
            // building the bean, is logged and not rethrown, so init goes on.
            checkloadPlugin(new PluginJalnoliaUpgradeBean(context), context);
        } catch (Exception e) {
            SuningLog.e("InitialService", e);
        }
    }

    private void checkloadPlugin(final PluginUpgradeBean bean, final Context context) {
        PluginVersionUpdateControl jumpServicePlugin = new PluginVersionUpdateControl(context, bean);
        // transfOver receives whether a temporary file was moved into place; the version save and
        // the load run in either case.
        jumpServicePlugin.transfTempToPluginIfExist(new PluginVersionUpdateControl.ITransfPluginTempListener() {
            @Override
            public void transfOver(boolean isTranfOverToPlugin) {
                SuningLog.i("Casey","----checkloadPlugin---isTrans--"+ isTranfOverToPlugin);
                bean.savePluginVersionCode();
                String apkName = bean.getAPKName();
                SuningLog.i("Casey","----checkloadPlugin---apkName--"+ apkName);
                loadPlugin(apkName);
                // For the jalnolia plugin, its ChatService is also started once the plugin is
                // loaded.
                if ("libcom_suning_ebuy_jalnolia.apk".equals(apkName)) {
                    DLPluginManager mLoader4JS = DLPluginManager.getInstance(context);
                    loadPlugin("libcom_suning_ebuy_jalnolia.apk");
                    DLIntent intent = new DLIntent();
                    intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                    intent.setPluginClass("com.mivaro.mobile.jalnolia.service.ChatService");
                    mLoader4JS.startPluginService(context, intent);
                }
            }
        });
    }

    private void loadPlugin(String apkName) {
        DLPluginManager.getInstance(SuningApplication.getInstance()).loadApk(
                getPluginApk(apkName));
    }

    /**
     * Converts the so-style plugin name into the APK name the loader takes, using the plugin
     * manager's soToApk.
     */
    private String getPluginApk(String soName) {
        Context ctx = SuningApplication.getInstance();
        String apkName = DLPluginManager.getInstance(ctx).soToApk(ctx, soName);
        return apkName;
    }

    private void pluginsLoadforHome() {
        // Reads the value saved by getSwitchValue, or "0" if none was saved. The service therefore
        // starts only when init found the switch set to "1", the value that skipped init
        // preloading.
        if ("1".equals(SuningSP.getInstance().getPreferencesVal("pluginpreload", "0"))) {
            SuningLog.i(this, "preloadPluginsforHome");
            try {
                Intent intent = new Intent(SuningApplication.getInstance(), PluginPreLoadService.class);
                SuningApplication.getInstance().getApplicationContext().startService(intent);
            } catch (Exception e) {
                SuningLog.e("PluginPreLoadService", e);
            }
        }
    }

}

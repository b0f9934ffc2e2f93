/*
 * Owns the plugins of one webview, keyed by service name. getPlugin first checks its cache;
 * otherwise it resolves the class through PluginExposeManager, instantiates it and initializes it
 * with the webview. exec then routes a js call to that plugin and reports failures through the
 * callback. Only plugins created so far take part in URL overrides and destroy.
 */
package com.mivaro.mobile.ucwv.plugin;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 一个webview的插件：按服务名创建，把js调用分发给插件
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private final SuningWebView webView;

    /**
     * LinkedHashMap keeps creation order, which is the order in which onOverrideUrlLoading and
     * onDestroy visit plugins.
     */
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

    public PluginManager(SuningWebView webView) {
        this.webView = webView;
    }

    /**
     * 取服务名对应的插件，首次使用时创建
     *
     * @return 未登记或无法创建时为null
     */
    public Plugin getPlugin(String service) {
        Plugin plugin = plugins.get(service);
        if (plugin != null) {
            return plugin;
        }
        Class<? extends Plugin> clazz = PluginExposeManager.getInstance().getPluginClazz(service);
        if (clazz == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; any failure is logged and
            // treated like an unregistered service.
            plugin = clazz.newInstance();
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return null;
        }
        // The plugin is cached as soon as it is created, so each service gets at most one instance
        // per manager.
        plugins.put(service, plugin);
        plugin.privateInitialize(webView);
        return plugin;
    }

    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        Plugin plugin = getPlugin(service);
        if (plugin == null) {
            SuningLog.d(TAG, "exec() call to unknown plugin: " + service);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            // If the plugin has already sent a final result and then returns false, the
            // INVALID_ACTION result is dropped by the callback's finished flag.
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            SuningLog.e(TAG, e);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    /**
     * @return true表示某个已创建的插件接管了该链接
     */
    public boolean onOverrideUrlLoading(String url) {
        // The first plugin returning true wins, and later plugins are not asked.
        for (Plugin plugin : plugins.values()) {
            if (plugin.onOverrideUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }

    public void onDestroy() {
        for (Plugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }
}

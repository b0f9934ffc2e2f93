/*
 * Connects the app's statistics interface to the Cloudytrace processor. init reads the ENV_CLIENT
 * meta-data from the manifest, then configures and starts the processor. The configuration uses
 * keys chosen by environment, a preference flag, two switch values and the device channel. Later
 * callbacks forward login identity, custom-data bundles and page pause and resume to the
 * processor. location, loginOut and both event handlers do nothing.
 */
package com.mivaro.mobile.pinbuy.host.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractCTStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

public class CTStatisticsImpl extends AbstractCTStatistics {
    /**
     * Switch name read in initCloudytrace to decide native crash capture.
     */
    private static final String ENABLE_NATIVE_CRASH = "enableNativeCrash";
    private String TAG = "SAStatisticsImpl";

    @Override
    public void init(Application application) {
        // If the package lookup fails this stays null, so ENV stays null and is treated as a
        // non-debug build.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(TAG, e);
        }
        String ENV = null;
        if (applicationInfo != null && applicationInfo.metaData != null) {
            ENV = applicationInfo.metaData.getString("ENV_CLIENT");
        }
        initCloudytrace(ENV, application);
    }

    private void initCloudytrace(String env, Application application) {
        // Test keys are used unless ENV is not "debug" (ignoring case) and the URL environment is
        // "prd"; a null ENV counts as not debug, so it gets production keys only in "prd".
        String appKey = "YOUR_TEST_APP_KEY";
        String maaKey = "YOUR_TEST_MAA_KEY";
        if (!"debug".equalsIgnoreCase(env)) {
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                appKey = "YOUR_PRD_APP_KEY";
                maaKey = "YOUR_PRD_MAA_KEY";
            }
        }
        final String MAA_CONTROL_KEY = "maacontrol";
        // The "maacontrol" preference, default "0", turns on HTTP acceleration and, below, the
        // faster WebView only when it equals "1".
        final String maaSwitch = SuningSP.getInstance().getPreferencesVal(MAA_CONTROL_KEY, "0");
        final boolean faster = "1".equals(maaSwitch);
        DeviceInfoService deviceInfo = (DeviceInfoService) SuningApplication.getInstance()
                .getService("device_info");

        // Falls back to channel "11000" when the device service is missing; an empty channelID
        // gets the same fallback in the builder call.
        String channel = deviceInfo == null ? "11000" : deviceInfo.channelID;
        boolean faster2 = SwitchManager.getInstance(application).getSwitchValue("https_accelerate", "0")
                .equals("1");
        // Unlike the other switches, native crash capture is on for any value other than "0", and
        // off when the switch is unset.
        boolean faster3 = !"0".equals(SwitchManager.getInstance(application.getApplicationContext()).getSwitchValue(
                ENABLE_NATIVE_CRASH, "0"));
        // Every setting is applied on the chain before start(application) is called.
        CloudytraceStatisticsProcessor.setAppKey(appKey).setMAAKey(maaKey)
                .enableHttpAccelerate(faster)
                .enableHttpsAccelerate(faster2)
                .setChannel(TextUtils.isEmpty(channel) ? "11000" : channel)
                .enableLocation(true).enableDebug(SuningLog.logEnabled).enableCrash(true)
                .setUrlsitOrprd(1)
                .enableNativeCrash(faster3)
                .setStatisticsListener(CustomLogManager.get(application))
                .start(application);

        // These two settings are applied after the processor has started.
        CloudytraceStatisticsProcessor.setCellPhoneType("android");
        CloudytraceStatisticsProcessor.setWebViewFaster(faster);
    }

    @Override
    public void location(Object location) {

    }

    @Override
    public void login(Object user) {
        // Only a Bundle is handled. Without a non-empty userId nothing is sent. An empty userLevel
        // sends the id alone; otherwise the level is sent with flag "1" when "isSuper" is true and
        // "0" otherwise.
        if (user != null && user instanceof Bundle) {
            Bundle bundle = (Bundle) user;
            String userId = null;
            if (bundle.containsKey("userId")) {
                userId = bundle.getString("userId");
            }
            String userLevel = "";
            if (!TextUtils.isEmpty(userId)) {
                if (bundle.containsKey("userLevel")) {
                    userLevel = bundle.getString("userLevel");
                }
                if (TextUtils.isEmpty(userLevel)) {
                    CloudytraceStatisticsProcessor.setUserId(userId);
                } else {
                    String flag = "0";
                    boolean isSuper = false;
                    if (bundle.containsKey("isSuper")) {
                        isSuper = bundle.getBoolean("isSuper");
                    }
                    if (isSuper) {
                        flag = "1";
                    }
                    CloudytraceStatisticsProcessor.setUserId(userId, userLevel,
                            flag);
                }
            }
        }
    }

    @Override
    public void loginOut(Object user) {

    }

    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    @Override
    public void customData(Object object) {
        if (object != null && object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            // Missing keys come back as null and are forwarded as such.
            String type = bundle.getString("type");
            String key = bundle.getString("key");
            Object obj = bundle.get("object");
            CloudytraceStatisticsProcessor.setCustomData(type, key, obj);
        }
    }

    @Override
    public void pagerOnPause(Activity activity, IPagerStatistics pager) {
        if (activity != null) {
            // For plugin activities the processor receives the activity's that field instead of
            // the wrapper itself; a null activity is ignored.
            if (activity instanceof SuningDLBaseActivity) {
                CloudytraceStatisticsProcessor
                        .onPause(((SuningDLBaseActivity) activity).that);
            } else {
                CloudytraceStatisticsProcessor.onPause(activity);
            }
        }
    }

    @Override
    public void pagerOnResume(Activity activity, IPagerStatistics pager) {
        if (activity != null) {
            if (activity instanceof SuningDLBaseActivity) {
                CloudytraceStatisticsProcessor
                        .onResume(((SuningDLBaseActivity) activity).that);
            } else {
                CloudytraceStatisticsProcessor.onResume(activity);
            }
        }
    }

}

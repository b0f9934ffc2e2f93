/*
 * Measures how long the app takes to launch and reports it with a launch type. startApp stores a
 * start timestamp in a static field. Later, statisticAppLauncher(Activity) reads the launching
 * intent to classify the launch as icon, web wake-up or notification, and passes that to the
 * private overload, which reports the elapsed milliseconds. startApp must run first, because while
 * the timestamp is 0 nothing is reported.
 */
package com.mivaro.mobile.pinbuy.host.statistics;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.dl.ebuy.dynamicload.utils.DLConfigs;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.agent.outenum.AppLaunchType;

/**
 * app启动数据采集
 * type:APPLAUNCH_ICON:桌面icon启动
 * APPLAUNCH_WAP:wab唤起启动
 * APPLAUNCH_NOTI:Notifcation切换
 */
public class AppLaunchStatistic {
    public static final int APPLAUNCH_ICON = 1000;
    public static final int APPLAUNCH_WAP = 1001;
    public static final int APPLAUNCH_NOTI = 1002;
    /**
     * Intent extra key that launchers set to APPLAUNCH_ICON; it is not final, so its value can be
     * reassigned.
     */
    public static String KEY_APPLAUNCH_TYPE = "app_launcher_type";
    /**
     * Wall-clock milliseconds from startApp; 0 means startApp has not run, and nothing ever resets
     * it, so every later report measures from the same start.
     */
    private static long launcherTime;

    public static void startApp() {
        SuningLog.i("~~dzy~~", "launcherTime=" + System.currentTimeMillis());
        launcherTime = System.currentTimeMillis();
    }

    public static void statisticAppLauncher(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The extras are unparceled with this class loader, so it is set before any extra is
            // read.
            intent.setExtrasClassLoader(DLConfigs.sPluginClassloader);
            int appLaunchType = 0;
            // Reading extras can throw if unparceling fails; the type then stays 0 and the
            // "source" extra decides.
            try {
                appLaunchType = intent.getIntExtra(KEY_APPLAUNCH_TYPE, 0);
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
            if (SuningLog.logEnabled) {
                SuningLog.i("~~dzy~~", "onActivityCreated activity" + activity + " appLaunchType=" + appLaunchType);
            }
            // The icon type wins over "source"; otherwise source 3 means a web wake-up, 2 means a
            // notification, and any other value reports nothing.
            if (appLaunchType == APPLAUNCH_ICON) {
                statisticAppLauncher(APPLAUNCH_ICON, activity.toString());
            } else {
                int source = 0;
                try {
                    source = intent.getIntExtra("source", 0);
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }

                if (source == 3) {
                    statisticAppLauncher(APPLAUNCH_WAP, activity.toString());
                } else if (source == 2) {
                    statisticAppLauncher(APPLAUNCH_NOTI, activity.toString());
                }
            }
        }
    }

    private static void statisticAppLauncher(int type, String className) {
        if (launcherTime == 0) {
            return;
        }
        // Starts as icon, so a type outside the three constants is reported as an icon launch.
        AppLaunchType appLaunchType = AppLaunchType.icon;
        switch (type) {
            case APPLAUNCH_ICON:
                appLaunchType = AppLaunchType.icon;
                break;
            case APPLAUNCH_WAP:
                appLaunchType = AppLaunchType.thirdParty;
                break;
            case APPLAUNCH_NOTI:
                appLaunchType = AppLaunchType.recentApp;
                break;
        }

        // Example: startApp at 10000 ms and this call at 10850 ms give a cost of 850 ms.
        long launcherCost = System.currentTimeMillis() - launcherTime;
        if (SuningLog.logEnabled) {
            SuningLog.i("~~dzy~~", "AppLaunchStatistic type=" + appLaunchType + " className="
                    + className + " currentTime=" + System.currentTimeMillis()
                    + " launcherTime=" + launcherTime + " launcherCost=" + launcherCost);
        }

        CloudytraceStatisticsProcessor.setAppLaunchTimeData(appLaunchType, className, launcherCost);
    }
}

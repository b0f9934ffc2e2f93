/*
 * Holds the Application static for the risk-check module; it is null until set, and
 * RiskCheckManager.start sets it from the calling activity.
 */
package com.mivaro.mobile.epa.riskcheckmanager;

import android.app.Application;

/**
 * 安控模块的应用上下文, 由宿主或检测入口设置
 */
public class RcmApplication {

    private static Application application;

    public static void setRcmApplication(Application app) {
        application = app;
    }

    public static Application getRcmApplication() {
        return application;
    }
}

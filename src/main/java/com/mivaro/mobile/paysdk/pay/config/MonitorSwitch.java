/*
 * Eager singleton with chainable setters that pass the host app, the log flag and the environment
 * to KernelConfig. Only the log flag is also kept here, for isOpen.
 */
package com.mivaro.mobile.paysdk.pay.config;

import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 收银台的接入设置：接入的应用、日志开关和网络环境，交给支付内核
 */
public class MonitorSwitch {

    private static final MonitorSwitch instance = new MonitorSwitch();

    private boolean open;

    private MonitorSwitch() {
    }

    public static MonitorSwitch getInstance() {
        return instance;
    }

    public MonitorSwitch setAccessApp(AccessApp accessApp) {
        // Any value other than SNEG, including null, passes false.
        KernelConfig.setEbuyApp(accessApp == AccessApp.SNEG);
        return this;
    }

    public MonitorSwitch setLogEnabled(boolean logEnabled) {
        KernelConfig.setDebug(logEnabled);
        open = logEnabled;
        return this;
    }

    /**
     * 收银台监控日志跟随日志开关
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * @param environment prd、pre或sit
     */
    public MonitorSwitch setEnvironment(String environment) {
        KernelConfig.setEnvironment(environment);
        return this;
    }
}

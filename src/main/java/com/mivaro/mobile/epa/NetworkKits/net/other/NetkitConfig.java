/*
 * Holds process-wide network settings: a mutable static debug flag and, in one eagerly created
 * instance, the host callback that UomUtil reads when reporting request results.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;

/**
 * 网络框架配置
 */
public class NetkitConfig {

    /**
     * 调试开关
     */
    public static boolean DEBUG = false;

    private static final NetkitConfig CONFIG = new NetkitConfig();

    /**
     * Null until the host calls setNetKitCallback, so every reader must handle null.
     */
    private NetKitApplication.INetKitCallback netKitCallback;

    public static NetkitConfig getConfigNetwork() {
        return CONFIG;
    }

    public NetKitApplication.INetKitCallback getNetKitCallback() {
        return netKitCallback;
    }

    public void setNetKitCallback(NetKitApplication.INetKitCallback callback) {
        netKitCallback = callback;
    }
}

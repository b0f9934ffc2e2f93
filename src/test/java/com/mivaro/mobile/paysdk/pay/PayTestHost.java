package com.mivaro.mobile.paysdk.pay;

import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Points the cashier's host (the epa.host setting) at a test's local server, and makes the pay
 * configuration read it anew (it keeps the host of its first reading).
 */
public final class PayTestHost {

    private PayTestHost() {
    }

    public static void start(MockWebServer server) throws Exception {
        server.start();
        System.setProperty("epa.host", "http://" + server.getHostName() + ":" + server.getPort());
        Field instance = PayConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void stop(MockWebServer server) throws Exception {
        System.clearProperty("epa.host");
        server.shutdown();
    }
}

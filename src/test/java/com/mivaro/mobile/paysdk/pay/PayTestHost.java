package com.mivaro.mobile.paysdk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Points the wallet's host (the epa.host setting that the wallet kits, the plug-in and the cashier
 * read) at a test's local server, and makes the pay configuration read it anew (it keeps the host of
 * its first reading).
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

    /**
     * The app as a cashier's host before it starts one: phone-state permission granted, the
     * cashier's context set and the business permission agreed.
     */
    public static Application host() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CashierApplication.setmContext(app);
        SdkPreferenceUtil.putBoolean(app, SdkPreferenceUtil.SDK_BUSINESS_PERMISSION_NAME, true);
        return app;
    }
}

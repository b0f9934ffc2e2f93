/*
 * Checks the task that fetches the IFAA device id in its two failing cases, an unsupported
 * authenticator and one that never answers. Both must end with an empty result, a false success
 * and an empty id for the listener, and an empty global id. run() starts the task, waits up to
 * five seconds for its result, then idles the main looper so work posted there, including the
 * listener call the asserts read, has run.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ifaa.sdk.api.AuthenticatorManager;
import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IfaaDeviceIdTaskTest {

    private Boolean success;
    private String deviceId;

    private final FpProxyUtils.IfaaDeviceIdListener listener = new FpProxyUtils.IfaaDeviceIdListener() {
        @Override
        public void callback(boolean isSuccess, String ifaaDeviceId) {
            success = isSuccess;
            deviceId = ifaaDeviceId;
        }
    };

    @Before
    public void setUp() {
        // The device id is shared static state, so it is cleared before each test to keep a
        // previous value from leaking in.
        FpGlobalState.setIfaaDeviceId(null);
    }

    private String run(IfaaDeviceIdTask task) throws Exception {
        task.execute();
        String result = task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void unsupportedDeviceGivesNoDeviceId() throws Exception {
        // The first test expects this authenticator to report unsupported under Robolectric, so
        // the task gives up without a device id.
        IAuthenticator authenticator = AuthenticatorManager.create(RuntimeEnvironment.getApplication(), 1, "app");

        assertEquals("", run(new IfaaDeviceIdTask(authenticator, listener)));
        assertFalse(success);
        assertEquals("", deviceId);
        assertEquals("", FpGlobalState.getIfaaDeviceId());
    }

    @Test
    public void silentAuthenticatorEndsAfterTheWaitingTime() throws Exception {
        // This authenticator claims support and enrollment, but its process never calls the
        // callback, so the task can only end by its wait limit.
        IAuthenticator silent = new IAuthenticator() {
            public boolean isSupported() { return true; }
            public boolean hasEnrolled() { return true; }
            public int checkUserStatus(String authData) { return 0; }
            public void process(AuthenticatorMessage message, AuthenticatorCallback callback) { }
            public void cancel() { }
            public void startSystemEnrollManger() { }
        };
        long start = System.currentTimeMillis();

        assertEquals("", run(new IfaaDeviceIdTask(silent, listener)));
        long took = System.currentTimeMillis() - start;
        // The elapsed time must be at least TA_RESPONSE_TIME_OUT, showing the task waited out its
        // limit, and under 5000 ms, inside run's get timeout.
        assertTrue(took >= FpProxyUtils.TA_RESPONSE_TIME_OUT && took < 5000);
        assertFalse(success);
    }
}

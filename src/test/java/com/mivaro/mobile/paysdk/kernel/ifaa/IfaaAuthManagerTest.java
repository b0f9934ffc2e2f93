/*
 * Checks that starting IFAA authentication on the test device, which has no fingerprint
 * authenticator, sends the user to the password path. gotoPwd must be the only callback that runs:
 * success and cancel must not be called.
 */
package com.mivaro.mobile.paysdk.kernel.ifaa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IfaaAuthManagerTest {

    @Test
    public void deviceWithoutFingerprintAuthenticatorFallsBackToPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends its name, so the final string shows which callbacks ran and in
        // what order.
        final StringBuilder calls = new StringBuilder();
        IfaaAuthManager.getInstance().startAuth(activity, "ifaa-server-request", new IfaaAuthManager.IfaaAuthCallback() {
            @Override
            public void success(String message) {
                calls.append("success ");
            }

            @Override
            public void gotoPwd() {
                calls.append("gotoPwd ");
            }

            @Override
            public void cancel(int errCode) {
                calls.append("cancel ");
            }
        });
        // Idles the main looper so that any callback posted there has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gotoPwd ", calls.toString());
    }
}

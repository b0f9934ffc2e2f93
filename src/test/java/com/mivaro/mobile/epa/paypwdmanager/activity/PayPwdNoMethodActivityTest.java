/*
 * Checks the two ways out of the no-method screen once a password-setting flow has started from a
 * host activity. setUp registers the risk home activity with the shadow package manager, then
 * starts setPayPwd with a listener that records failures. The back key reports one failure with
 * source SN_ANDROID and code FAIL and finishes the screen. The back icon finishes it with no
 * report.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPwdNoMethodActivityTest {

    /**
     * Holds one entry per failure the listener receives. The list's toString is compared whole, so
     * a second report would also fail the back-key test.
     */
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Adding the risk home component lets a start of that activity from host resolve in the
        // test environment.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(host, "com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdSetRiskHomeActivity"));
        PayPwdManager.getInstance().setPayPwd(PayPwdManager.SourceType.SN_ANDROID, "5", "7", "1.0", host, null, null,
                new PayPwdManager.SetPayPwdListener() {
                    @Override
                    public void onPayPwdSettingFail(String source, String payToken, String errorCode, String errorMsg) {
                        outcome.add("fail " + source + " " + errorCode);
                    }
                }, null, false);
    }

    @Test
    public void backKeyReportsFailToTheCaller() {
        PayPwdNoMethodActivity activity = Robolectric.buildActivity(PayPwdNoMethodActivity.class).setup().get();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // Expects exactly one report: the source and the error code, joined by spaces after the
        // word fail.
        assertEquals("[fail SN_ANDROID FAIL]", outcome.toString());
    }

    @Test
    public void backIconClosesWithoutAResult() {
        PayPwdNoMethodActivity activity = Robolectric.buildActivity(PayPwdNoMethodActivity.class).setup().get();

        activity.findViewById(R.id.back_icon).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(outcome.isEmpty());
    }
}

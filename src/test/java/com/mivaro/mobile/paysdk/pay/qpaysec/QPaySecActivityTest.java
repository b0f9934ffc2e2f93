/*
 * Checks that the propCheckResult extra decides which fragment QPaySecActivity shows first.
 */
package com.mivaro.mobile.paysdk.pay.qpaysec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayChangePhoneFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySignCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QPaySecActivityTest {

    /**
     * Builds a fresh activity for each call and returns the first fragment it added, so every call
     * is independent of the ones before it.
     */
    private static Fragment shown(String propCheckResult) {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPaySecActivity.class);
        intent.putExtra("propCheckResult", propCheckResult);
        QPaySecActivity activity = Robolectric.buildActivity(QPaySecActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theServerCheckResultPicksThePage() {
        assertTrue(shown("2") instanceof QPayChangePhoneFragment);
        // Calls shown twice for "3"; the negative check stops "3" from passing if it showed the
        // change-phone page.
        assertTrue(shown("3") instanceof QPaySignCardFragment && !(shown("3") instanceof QPayChangePhoneFragment));
    }
}

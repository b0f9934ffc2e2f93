/*
 * Builds the two guide pages shown after a payment, fingerprint pay and jot pay, and checks that
 * each activity adds its guide fragment under the fragment's simple class name with the expected
 * content. setUp gives CashierApplication the test application as its context before any page is
 * built.
 */
package com.mivaro.mobile.paysdk.pay.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerprintGuideFragment;
import com.mivaro.mobile.paysdk.pay.password.flashingpay.FlashingPayActivity;
import com.mivaro.mobile.paysdk.pay.password.flashingpay.JotPayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The leads shown after a payment: fingerprint pay and jot pay.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadPagesTest {

    @Before
    public void setUp() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void fingerprintLeadOffersToOpen() {
        // With no extras, the fingerprint guide still shows its open button.
        FingerPrintGuideActivity activity = Robolectric.buildActivity(FingerPrintGuideActivity.class).setup().get();
        // Idling runs the fragment transaction the activity started, so findFragmentByTag can see
        // the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        FingerprintGuideFragment lead = (FingerprintGuideFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FingerprintGuideFragment.class.getSimpleName());
        assertNotNull(lead.getView().findViewById(R.id.paysdk_fingerprint_btn));
    }

    @Test
    public void jotPayLeadShowsTheTipItWasStartedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashingPayActivity.class);
        // The jot pay page takes its tip from the "tipMsg" extra and shows it unchanged in the
        // label.
        intent.putExtra("tipMsg", "pay small amounts without a password");
        FlashingPayActivity activity = Robolectric.buildActivity(FlashingPayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JotPayFragment lead = (JotPayFragment) activity.getSupportFragmentManager().findFragmentByTag(JotPayFragment.class.getSimpleName());
        assertEquals("pay small amounts without a password",
                ((TextView) lead.getView().findViewById(R.id.paysdk_jotpay_lab)).getText().toString());
    }
}

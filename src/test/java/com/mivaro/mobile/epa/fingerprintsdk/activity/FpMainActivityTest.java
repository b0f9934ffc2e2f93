/*
 * Checks two FpMainActivity launches under Robolectric. Type 1 with no enrolled fingerprint shows
 * the not-enrolled hint, and the cancel button closes the page. Type 2 with a token finishes by
 * itself once the main looper is idled.
 */
package com.mivaro.mobile.epa.fingerprintsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FpMainActivityTest {

    @Test
    public void notEnrolledOpenShowsTheEnrollHintAndVerifyOnUnsupportedDeviceCloses() {
        // Type 1 with hasEnrolledKey false selects the enroll hint message.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FpMainActivity.class)
                .putExtra("interfaceTypeKey", 1).putExtra("hasEnrolledKey", false);
        FpMainActivity activity = Robolectric.buildActivity(FpMainActivity.class, open).setup().get();
        TextView message = (TextView) activity.findViewById(R.id.fp_main_message);
        assertEquals(activity.getString(R.string.fp_not_enrolled), message.getText().toString());
        // Cancel must finish the activity.
        activity.findViewById(R.id.fp_main_cancel).performClick();
        assertTrue(activity.isFinishing());

        // Type 2 carries a token under TokenKey.
        Intent verify = new Intent(RuntimeEnvironment.getApplication(), FpMainActivity.class)
                .putExtra("interfaceTypeKey", 2).putExtra("TokenKey", "verify-token");
        FpMainActivity verifying = Robolectric.buildActivity(FpMainActivity.class, verify).setup().get();
        // The close is posted, so the looper is idled before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verifying.isFinishing());
    }
}

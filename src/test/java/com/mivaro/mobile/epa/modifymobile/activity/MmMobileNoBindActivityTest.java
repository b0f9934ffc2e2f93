/*
 * Checks the no-bind screen. Confirm finishes it with RESULT_OK, and back finishes it with
 * RESULT_CANCELED. A success broadcast sent from elsewhere also closes it.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.epa.modifymobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MmMobileNoBindActivityTest {

    @Test
    public void confirmReturnsOkAndBackReturnsNothing() {
        // A fresh activity for each case, because each click finishes the screen it was made on.
        MmMobileNoBindActivity confirmed = Robolectric.buildActivity(MmMobileNoBindActivity.class).setup().get();
        confirmed.findViewById(R.id.to_ok).performClick();
        assertTrue(confirmed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).getResultCode());

        MmMobileNoBindActivity backed = Robolectric.buildActivity(MmMobileNoBindActivity.class).setup().get();
        backed.findViewById(R.id.eticket_btn_back).performClick();
        assertTrue(backed.isFinishing());
        // RESULT_CANCELED is also the result an activity has when none was set, so this holds
        // whether back sets it or not.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
    }

    @Test
    public void closesWhenTheMobileWasChangedElsewhere() {
        MmMobileNoBindActivity activity = Robolectric.buildActivity(MmMobileNoBindActivity.class).setup().get();

        // Unlike sendBroadcastSync, sendBroadcast queues delivery on the main looper, so the idle
        // call below is what runs the receiver.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.mivaro.mobile.epa.modifyMobileSuccess"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}

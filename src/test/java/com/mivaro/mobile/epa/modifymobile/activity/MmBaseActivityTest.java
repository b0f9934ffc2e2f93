/*
 * Checks that the base modify-mobile screen finishes itself when a local broadcast with the
 * modify-mobile success action arrives. The broadcast is sent synchronously, so the receiver runs
 * before sendBroadcastSync returns and isFinishing can be asserted without running the looper.
 * destroy ends the activity's lifecycle after the check.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MmBaseActivityTest {

    @Test
    public void successBroadcastClosesTheScreen() {
        ActivityController<MmBaseActivity> controller = Robolectric.buildActivity(MmBaseActivity.class).setup();
        MmBaseActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcastSync(new Intent("com.mivaro.mobile.epa.modifyMobileSuccess"));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}

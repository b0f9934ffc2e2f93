/*
 * Shows SdkToastDialog with a 4000 ms delay and steps simulated time to check its lifetime. After
 * 3 seconds it is still shown and its listener has not run; at the fourth second it closes itself
 * and the listener has run once. It is also not cancelable.
 */
package com.mivaro.mobile.paysdk.pay.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkToastDialogTest {

    /**
     * Counts timeEnd calls; JUnit makes a new instance for each test, so the count starts at 0.
     */
    private int ends;

    @Test
    public void showsTheMessageAndClosesItselfAfterTheDelayThenCallsTheListener() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SdkToastDialog.show(activity.getSupportFragmentManager(), "证书安装成功", 4000L, new SdkToastDialog.TimeEndListener() {
            @Override
            public void timeEnd() {
                ends++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(SdkToastDialog.NAME);
        assertNotNull(shown);
        assertEquals("证书安装成功", ((TextView) shown.getView().findViewById(R.id.dialog_content)).getText().toString());
        assertFalse(((SdkToastDialog) shown).isCancelable());

        // Three of the four seconds: the listener has not run yet and the dialog is still added.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(0, ends);
        assertTrue(shown.isAdded());

        // One more second reaches the 4000 ms total, so the listener has run once and the dialog
        // is no longer added.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, ends);
        assertFalse(shown.isAdded());
    }
}

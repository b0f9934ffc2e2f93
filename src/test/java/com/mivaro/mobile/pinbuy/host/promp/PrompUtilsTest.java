/*
 * Tests the prompt helpers. The statement is shown until consent is stored in SuningSP, and the
 * refusal notice is an AvowDialog that ignores back and closes on its button. PhoneStatePermDialog
 * switches its button text and message rows by dialog type and passes that type to its listener.
 * setUp initialises SuningSP and builds a plain Activity to host the dialogs before each test.
 */
package com.mivaro.mobile.pinbuy.host.promp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.pinbuy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrompUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // PrompUtils reads its flag through SuningSP, so the preferences are set up first.
        SuningSP.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void statementShowsUntilConsentIsStored() {
        // Nothing is stored yet, so the statement is due.
        assertTrue(PrompUtils.isShowAvowMSG());
        SuningSP.getInstance().putPreferencesVal(PrompUtils.ON_AVOW_MSG, true);
        assertFalse(PrompUtils.isShowAvowMSG());
    }

    @Test
    public void refusalNoticeClosesOnItsButtonAndTellsTheListener() {
        // A one-element array lets the anonymous listener record the view it was given.
        final View[] known = new View[1];
        PrompUtils.showAvowMSG(activity, new AvowListener() {
            @Override
            public void know(View view) {
                known[0] = view;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof AvowDialog);
        assertTrue(dialog.isShowing());

        // Back leaves the notice open; only its button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.know_btn).performClick();
        // The main looper is drained so work posted by the click has run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNotNull(known[0]);
    }

    @Test
    public void permissionDialogShowsTheRequestOrTheFailureAndPassesItsType() {
        // Holds the last type passed to setting; it starts at 0 so a missing call shows.
        final int[] clicked = {0};
        PhoneStatePermDialog.OnPermBtnClickListener listener = new PhoneStatePermDialog.OnPermBtnClickListener() {
            @Override
            public void setting(View view, int type) {
                clicked[0] = type;
            }
        };

        // Request type: agree text on the button, first message row shown and third hidden.
        PhoneStatePermDialog request = new PhoneStatePermDialog(activity);
        request.setDialogType(PhoneStatePermDialog.DIALOG_TYPE_ALERT_REQUEST_PERM);
        request.setOnPermBtnClickListener(listener);
        request.show();
        Button button = (Button) request.findViewById(R.id.go_setting);
        assertEquals(activity.getString(R.string.request_perm_go_agree), button.getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.content_msg1).getVisibility());
        assertEquals(View.GONE, request.findViewById(R.id.content_msg3).getVisibility());
        button.performClick();
        assertEquals(PhoneStatePermDialog.DIALOG_TYPE_ALERT_REQUEST_PERM, clicked[0]);
        request.dismiss();

        // The failure type flips both rows and the button text, and its third row carries text of
        // its own.
        PhoneStatePermDialog failed = new PhoneStatePermDialog(activity);
        failed.setDialogType(PhoneStatePermDialog.DIALOG_TYPE_GET_FAILED);
        failed.setOnPermBtnClickListener(listener);
        failed.show();
        button = (Button) failed.findViewById(R.id.go_setting);
        assertEquals(activity.getString(R.string.request_perm_go_setting), button.getText().toString());
        assertEquals(View.GONE, failed.findViewById(R.id.content_msg1).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.content_msg3).getVisibility());
        assertTrue(((TextView) failed.findViewById(R.id.content_msg3)).getText().length() > 0);
        button.performClick();
        // Each dialog reports its own type, so one listener can tell the two cases apart.
        assertEquals(PhoneStatePermDialog.DIALOG_TYPE_GET_FAILED, clicked[0]);
    }
}

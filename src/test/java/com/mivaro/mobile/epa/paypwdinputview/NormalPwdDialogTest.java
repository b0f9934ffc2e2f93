/*
 * Shows the shared pay-password dialog on a bare activity and types on its keyboard through a
 * helper. It checks that submit stays disabled until the sixth character, that submitting hands
 * the text to the listener, and that the dialog then shows loading and disables submit.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormalPwdDialogTest {

    @Test
    public void passwordTypedOnTheSafeKeyboardIsSubmittedFromSixCharacters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the anonymous listener can write the result.
        final String[] submitted = {null};
        NormalPwdDialog dialog = NormalPwdDialog.getInstance();
        // the dialog is one for the process: an earlier test's screen, never closed, may still hold it
        dialog.dismissDialog();
        // Lets the dismissal finish before the dialog is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show(activity.getApplication(), activity.getFragmentManager(), null, new NormalPwdDialog.NormalSubmitListener() {
            @Override
            public void onSubmit(String pwd) {
                submitted[0] = pwd;
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        EditText pwdEdit = root.findViewById(R.id.ppwdiv_sdk_pwd_edit);
        Button submit = root.findViewById(R.id.ppwdiv_sdk_submit_btn);

        View keyboard = PwdDialogKeys.keyboard();
        PwdDialogKeys.press(keyboard, "a", "b", "c", "1", "2");
        assertEquals("abc12", pwdEdit.getText().toString());
        // Five characters keep submit disabled; the sixth enables it.
        assertFalse(submit.isEnabled());

        PwdDialogKeys.press(keyboard, "3");
        assertTrue(submit.isEnabled());
        submit.performClick();

        assertEquals("abc123", submitted[0]);
        // After submitting, the loading view is shown and submit is disabled.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ppwdiv_sdk_pwd_loading).getVisibility());
        assertFalse(submit.isEnabled());
    }
}

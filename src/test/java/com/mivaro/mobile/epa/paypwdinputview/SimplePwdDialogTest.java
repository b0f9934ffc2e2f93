/*
 * Checks the simple password dialog end to end. The dialog is shown with a tip and two listeners,
 * its tip text is read back, and keys are pressed on its safe keyboard through PwdDialogKeys. Five
 * digits submit nothing. A delete and two more digits make six, and those reach the submit
 * listener as the typed string, show the loading view and leave the close listener uncalled.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimplePwdDialogTest {

    @Test
    public void sixDigitsFromTheSafeKeyboardAreSubmitted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous listeners record what they receive, because they
        // can only capture final locals.
        final String[] submitted = {null};
        final int[] closed = {0};
        SimplePwdDialog dialog = SimplePwdDialog.getInstance();
        dialog.show(null, activity.getFragmentManager(), "请输入6位数字密码", new SimplePwdDialog.SimpleCloseListener() {
            @Override
            public void onClose() {
                closed[0]++;
            }
        }, new SimplePwdDialog.SimpleSubmitListener() {
            @Override
            public void onSubmit(String pwd) {
                submitted[0] = pwd;
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("请输入6位数字密码", ((TextView) root.findViewById(R.id.tv_tips)).getText().toString());

        View keyboard = PwdDialogKeys.keyboard();
        PwdDialogKeys.press(keyboard, "1", "3", "5", "7", "9");
        assertNull(submitted[0]);
        // Worked trace: 13579 is typed, delete drops the 9, then 8 and 0 give 135780. That is the
        // sixth digit, so submission happens here.
        PwdDialogKeys.press(keyboard, "delete", "8", "0");

        assertEquals("135780", submitted[0]);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ppwdiv_sdk_simple_loading).getVisibility());
        assertEquals(0, closed[0]);
    }
}

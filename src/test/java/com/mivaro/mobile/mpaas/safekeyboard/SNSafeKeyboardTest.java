/*
 * Checks that the secure keyboard's initialised flag is false before a keyboard is built and true
 * afterwards. It also checks that clicking a key of a keyboard bound to an EditText types into
 * that field.
 */
package com.mivaro.mobile.mpaas.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNSafeKeyboardTest {

    @Test
    public void isInitializedOnceAKeyboardIsBuiltAndTakesInput() {
        assertFalse(SNSafeKeyboard.isInitialize());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        SNSafeKeyboard keyboard = new SNSafeKeyboard(activity);
        // Binding the field is what makes key clicks write into it.
        keyboard.setBindedEditText(field);
        ((ViewGroup) keyboard.getChildAt(0)).getChildAt(1).performClick();

        assertTrue(SNSafeKeyboard.isInitialize());
        // The click on the second key of the first row typed "2".
        assertEquals("2", field.getText().toString());
    }
}

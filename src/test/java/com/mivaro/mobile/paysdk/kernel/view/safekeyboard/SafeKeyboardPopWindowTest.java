/*
 * Drives the safe keyboard popups with simulated key clicks inside a Robolectric activity. The key
 * helper walks the popup's view tree to find a button by its label, so each test presses keys the
 * way a user would. The tests cover six-digit password entry with delete and confirm, the enabled
 * switch together with the ID-card X key, and the simple-password check.
 */
package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardPopWindowTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SHUFFELFLAG is static and other tests set it, so it is reset before each test here.
        PayNewSafeKeyboard.SHUFFELFLAG = false;
    }

    /**
     * Depth-first search: a direct child button whose text equals the label wins; otherwise each
     * child group is searched in order. It returns null when no button matches, and the click that
     * follows at the call site would then throw.
     */
    private static Button key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = key((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void keysFillThePasswordBoxAndCompleteAtSixDigits() {
        SafeKeyboardPopWindow2 window = new SafeKeyboardPopWindow2(activity);
        SecurityPasswordEditText password = new SecurityPasswordEditText(activity);
        final List<String> completed = new ArrayList<>();
        password.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener() {
            @Override
            public void onNumCompleted(String text) {
                completed.add(text);
            }
        });
        // The window is bound to the inner edit of SecurityPasswordEditText, and the complete
        // listener on the outer view reports the finished entry.
        window.bindEditText(password.getSecurityEdit());
        window.setConfirmListener(new PayNewSafeKeyboard.KeyConfirmListener() {
            @Override
            public void OnConfirmClicked() {
                completed.add("confirm");
            }
        });
        window.showKeyboard();
        PopupWindow popup = window.popupWindow;
        assertTrue(popup.isShowing());
        ViewGroup keyboard = (ViewGroup) popup.getContentView();

        // Trace: 1, 3, 5 and 7, then delete, leaves 135; then 8, 9 and 0 give 135890. The listener
        // fires once, on the sixth digit.
        for (String digit : new String[]{"1", "3", "5", "7"}) {
            key(keyboard, digit).performClick();
        }
        key(keyboard, PayNewSafeKeyboard.DELETE_KEY).performClick();
        for (String digit : new String[]{"8", "9", "0"}) {
            key(keyboard, digit).performClick();
        }

        assertEquals("135890", password.getSecurityEdit().getText().toString());
        assertEquals(1, completed.size());
        assertEquals("135890", completed.get(0));

        // The hide key closes the popup and also calls the confirm listener, whose entry comes
        // second in the list.
        key(keyboard, PayNewSafeKeyboard.HIDE_KEY).performClick();
        assertFalse(popup.isShowing());
        assertEquals("confirm", completed.get(1));
    }

    @Test
    public void disabledKeyboardDoesNotOpenAndIdCardKeyboardTypesX() {
        EditText idCard = new EditText(activity);
        SafeKeyboardPopWindow window = new SafeKeyboardPopWindow(activity, idCard, SafeKeyboardPopWindow.TYPE_ID_CARD);
        // While the keyboard is disabled, showKeyboard leaves the popup hidden.
        window.setKeyboardEnabled(false);
        window.showKeyboard();
        assertFalse(window.popupWindow.isShowing());

        window.setKeyboardEnabled(true);
        window.showKeyboard();
        assertTrue(window.popupWindow.isShowing());
        ViewGroup keyboard = (ViewGroup) window.popupWindow.getContentView();
        // The ID-card type offers an X key, which is typed into the plain EditText right after the
        // 4.
        key(keyboard, "4").performClick();
        key(keyboard, "X").performClick();
        assertEquals("4X", idCard.getText().toString());
    }

    @Test
    public void simplePasswordsAreRecognised() {
        SafeKeyboardPopWindow2 window = new SafeKeyboardPopWindow2(activity);
        // Repeated digits and ascending or descending runs count as simple; 135790 is neither.
        assertTrue(window.isSimplePassword("111111"));
        assertTrue(window.isSimplePassword("123456"));
        assertTrue(window.isSimplePassword("654321"));
        assertFalse(window.isSimplePassword("135790"));
    }
}

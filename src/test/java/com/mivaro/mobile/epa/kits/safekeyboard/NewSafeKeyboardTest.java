/*
 * Checks the ID-card keyboard bound to an EditText. Clicked keys must append their text, and
 * delete must remove the last character and notify its listener once. Confirm must hide the
 * keyboard. key() finds each button by its tag through a depth-first walk of the keyboard's view
 * tree.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewSafeKeyboardTest {

    /**
     * The search is depth-first in child order, and the first view with the tag wins. It returns
     * null when no view has the tag, and the test then fails with a NullPointerException at
     * performClick.
     */
    private static Button key(ViewGroup group, String tag) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // equals is called on the wanted tag because child tags can be null.
            if (tag.equals(child.getTag())) {
                // The cast assumes the tagged view is a Button; any other view type fails with
                // ClassCastException.
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = key((ViewGroup) child, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void keysWriteIntoTheBoundFieldAndDeleteRemovesTheLastOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        NewSafeKeyboard keyboard = new NewSafeKeyboard(activity, NewSafeKeyboard.TYPE_ID_CARD);
        keyboard.setBindedEditText(field);
        // A one-element array lets the anonymous listener increment a count the test can read.
        final int[] deletes = {0};
        keyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                deletes[0]++;
            }
        });

        keyboard.showKeyboard();
        assertTrue(keyboard.show);
        key(keyboard, "3").performClick();
        key(keyboard, "0").performClick();
        // The ID-card layout has an X key, so the clicks "3", "0" and "X" give "30X".
        key(keyboard, "X").performClick();
        assertEquals("30X", field.getText().toString());

        key(keyboard, "delete").performClick();
        assertEquals("30", field.getText().toString());
        assertEquals(1, deletes[0]);

        key(keyboard, "confirm").performClick();
        // Both the show flag and the view's visibility are checked, since confirm must update
        // both.
        assertFalse(keyboard.show);
        assertEquals(View.GONE, keyboard.getVisibility());
    }
}

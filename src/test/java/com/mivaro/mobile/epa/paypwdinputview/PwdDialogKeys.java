/*
 * Finds the safe keyboard that a password dialog pops up in a Robolectric test and presses its
 * keys by tag. keyboard() runs the main looper's pending work, fetches the latest popup window and
 * returns its content view. press() searches that view tree for each key, clicks each key in turn
 * and runs the looper once after all the clicks.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

/**
 * Presses keys of the safe keyboard that the dialog shows.
 */
final class PwdDialogKeys {

    private PwdDialogKeys() {
    }

    static View keyboard() {
        // Running the looper first lets a popup that was shown through posted work exist before
        // the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the safe keyboard is shown", popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static void press(View keyboard, String... keys) {
        for (String key : keys) {
            View button = find(keyboard, key);
            assertNotNull("key " + key, button);
            button.performClick();
        }
        // The looper runs once after the last click, so the work the clicks posted is done before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This is a depth-first search by tag. It checks the view itself, then each child in order.
     * The first match wins, and null means that no view in the tree carries the tag.
     */
    private static View find(View view, String tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

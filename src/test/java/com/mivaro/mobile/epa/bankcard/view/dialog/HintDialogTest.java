/*
 * Checks two dialog fragments shown on a bare activity's FragmentManager. HintDialog must show its
 * title and content, one visible left button wired to the given listener, and a hidden right
 * button. PhoneExplainDialog's right button must remove the dialog. Each test idles the main
 * looper after showing, so the fragment transaction has run before the views are read.
 */
package com.mivaro.mobile.epa.bankcard.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HintDialogTest {

    @Test
    public void hintShowsTitleContentAndOneButtonThatCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> clicks = new ArrayList<View>();
        // Only one button label and one listener are given; the test expects the right button to
        // be hidden.
        HintDialog.showHintDialog("有效期说明", 0, "卡片正面的有效期", "知道了", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.add(v);
                    }
                }, null, activity.getFragmentManager());
        // Commits the pending fragment transaction, so findFragmentByTag can see the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        // HintDialog registers itself under the tag "my_hint_dialog".
        HintDialog dialog = (HintDialog) activity.getFragmentManager().findFragmentByTag("my_hint_dialog");
        View view = dialog.getView();
        assertEquals("有效期说明", ((TextView) view.findViewById(R.id.dialog_myhint_title)).getText().toString());
        assertEquals("卡片正面的有效期", ((TextView) view.findViewById(R.id.dialog_myhint_content)).getText().toString());
        Button left = (Button) view.findViewById(R.id.dialog_leftbtn);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("知道了", left.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.dialog_rightbtn).getVisibility());

        // A single click must reach the listener exactly once.
        left.performClick();
        assertEquals(1, clicks.size());
    }

    @Test
    public void phoneExplainButtonDismissesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneExplainDialog dialog = PhoneExplainDialog.showDialog(activity.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(""));

        // After the click, idling runs the dismiss transaction, so the fragment is gone from the
        // manager.
        dialog.getView().findViewById(R.id.dialog_rightbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag(""));
    }
}

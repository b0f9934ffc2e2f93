/*
 * Builds an AccountAssociatedDialog on a bare activity with a title, a title image, a message and
 * one right button, then shows it. The test checks which views are visible, that the right button
 * runs its listener once, and that the dialog then leaves the fragment manager.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountAssociatedDialogTest {

    @Test
    public void showsItsTextsAndARightClickRunsTheListenerThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A counter held in an array, so the anonymous listener can change it.
        final int[] clicks = new int[1];
        AccountAssociatedDialog dialog = new AccountAssociatedDialog.AccountAssociatedDialogBuilder()
                .setTitle("关联账号")
                .setTitleDrawable("1")
                .setMessage("该账号已关联")
                .setRightButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks[0]++;
                    }
                })
                .build();
        // Shown with the dialog's own name as the tag; pending transactions are run and the looper
        // idled so that getView is non-null below.
        dialog.show(activity.getFragmentManager(), dialog.getName());
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.getView();
        assertEquals("关联账号", ((TextView) view.findViewById(R.id.tv_cdialog_title)).getText().toString());
        // Setting a title drawable makes the title image visible. The unset second content, the
        // left button and the divider are hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_cdialog_title_image).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_cdialog_content2).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_cdialog_left).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.view_cdialog_btn_divider).getVisibility());

        Button right = (Button) view.findViewById(R.id.btn_cdialog_right);
        assertEquals("知道了", right.getText().toString());
        // The click runs the listener and dismisses the dialog. The dismiss is a fragment
        // transaction, so it is executed and the looper idled before isAdded is checked.
        right.performClick();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isAdded());
        assertTrue(activity.getFragmentManager().findFragmentByTag("AccountAssociatedDialog") == null);
    }
}

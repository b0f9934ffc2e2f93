/*
 * Robolectric test that shows the link dialog in a bare FragmentActivity, clicks two links and
 * then cancel, and checks that each click reaches the listener in order and that only cancel
 * removes the dialog.
 */
package com.mivaro.mobile.epa.authenticate.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivaro.mobile.epa.authenticate.login.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkDialogFragmentTest {

    @Test
    public void linksGoToTheListenerAndCancelCloses() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // host the dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Callbacks append here in arrival order, so one string comparison checks both which
        // callbacks fired and their order.
        final List<String> clicks = new ArrayList<>();
        LinkDialogFragment dialog = LinkDialogFragment.getInstance();
        dialog.setListener(new LinkDialogFragment.OnLinkClickListener() {
            @Override
            public void onLink1Click() {
                clicks.add("1");
            }

            @Override
            public void onLink2Click() {
                clicks.add("2");
            }

            @Override
            public void onLink3Click() {
                clicks.add("3");
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "link");
        // show() only queues a fragment transaction; running it now creates the dialog's view,
        // which getView would otherwise return as null.
        activity.getSupportFragmentManager().executePendingTransactions();

        View root = dialog.getView();
        root.findViewById(R.id.link2_btn).performClick();
        root.findViewById(R.id.link3_btn).performClick();
        // The two link clicks must leave the dialog shown.
        assertTrue(dialog.isAdded());
        root.findViewById(R.id.cancel_btn).performClick();
        // The cancel dismissal is also queued, so it is flushed before isAdded is checked.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals("[2, 3, cancel]", clicks.toString());
        assertFalse(dialog.isAdded());
    }
}

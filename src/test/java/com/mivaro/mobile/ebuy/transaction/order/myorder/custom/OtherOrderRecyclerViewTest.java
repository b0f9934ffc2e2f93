/*
 * Hosts the recycler view in a 1080×1920 frame inside a bare base activity and lays it out by
 * hand. It then checks that the first entry of the first group takes half the width. Clicking that
 * entry must start the store order list screen, which is read back from Robolectric's record of
 * started activities.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.StoreOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherOrderRecyclerViewTest {

    @Test
    public void firstEntryOfTheFirstGroupOpensTheStoreOrders() {
        SuningBaseActivity activity = Robolectric.buildActivity(SuningBaseActivity.class).setup().get();
        OtherOrderRecyclerView view = new OtherOrderRecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(1080, 1920));
        activity.setContentView(root);
        // Measuring and laying out explicitly makes the recycler view bind its holders, so
        // findViewHolderForAdapterPosition(1) below returns a holder instead of null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        // position 0 is the first group's header, 1 its first entry (the store orders)
        View firstEntry = view.findViewHolderForAdapterPosition(1).itemView;
        // With the view filling the 1080-pixel frame, the entry is expected to be 1080 / 2 = 540
        // pixels wide.
        assertEquals(view.getWidth() / 2, firstEntry.getWidth());
        firstEntry.performClick();

        // getNextStartedActivity returns the intent the click recorded and removes it from the
        // shadow's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreOrderListActivity.class.getName(), next.getComponent().getClassName());
    }
}

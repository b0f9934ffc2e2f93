/*
 * Robolectric test that starts the share activity with four share ways, checks that they fill its
 * two rows two apiece, then clicks the second item of the second row and checks the copied text
 * and that the activity finishes.
 */
package com.mivaro.mobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.mivaro.mobile.R;
import com.mivaro.mobile.module.NoModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void setUp() {
        NoModules.build();
    }

    @Test
    public void chosenWaysFillTheTwoRowsAndCopyTakesTheLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("title", "电子发票");
        intent.putExtra("specialTitle", "电子发票,订单10001");
        intent.putExtra("content", "订单10001");
        intent.putExtra("webpageUrl", "http://localhost/invoice/10001");
        // Four ways in a comma-separated list; the rows then hold two items each.
        intent.putExtra("shareWays", "8,1,3,7");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        LinearLayout rowOne = (LinearLayout) activity.findViewById(R.id.share_layout_one_ll);
        LinearLayout rowTwo = (LinearLayout) activity.findViewById(R.id.share_layout_two_ll);
        assertEquals(2, rowOne.getChildCount());
        assertEquals(2, rowTwo.getChildCount());

        // The click goes to the item's item_parent_share_layout view; its effect is read from the
        // clipboard below.
        rowTwo.getChildAt(1).findViewById(R.id.item_parent_share_layout).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is specialTitle, two tab characters and webpageUrl; the title and
        // content extras are not added on their own.
        assertEquals("电子发票,订单10001\t\thttp://localhost/invoice/10001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens the big-image screen on a requested picture and checks its pager and counter. The pager
 * holds imageNum pages and starts at position, and the counter shows the one-based page over the
 * total.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinBuyDetailImageSwitcherActivityTest {

    @Test
    public void opensOnTheRequestedImageAndCountsFromOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinBuyDetailImageSwitcherActivity.class);
        intent.putExtra("productCode", "000000000123456789");
        intent.putExtra("imageNum", 3);
        // Position is zero-based, so 1 opens the second of the 3 images.
        intent.putExtra("position", 1);
        PinBuyDetailImageSwitcherActivity activity = Robolectric.buildActivity(PinBuyDetailImageSwitcherActivity.class, intent)
                .setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_commodity_big);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String separator = activity.getString(R.string.act_commodity_big_image_xie);
        // The counter is position + 1, then the separator string, then the total: position 1 shows
        // as 2, separator, 3.
        assertEquals("2" + separator + "3", ((TextView) activity.findViewById(R.id.tv_image_count)).getText().toString());

        // Moving the pager to the last page, 2, must update the counter to 3 of 3 with no other
        // call.
        pager.setCurrentItem(2);
        assertEquals("3" + separator + "3", ((TextView) activity.findViewById(R.id.tv_image_count)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}

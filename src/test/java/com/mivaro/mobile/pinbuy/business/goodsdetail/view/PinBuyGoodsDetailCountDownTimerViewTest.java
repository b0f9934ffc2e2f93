/*
 * Checks how two countdown views turn a remaining millisecond count into display strings, and how
 * the group countdown view ticks. The static getTimeList methods are asserted directly on worked
 * values. The view test starts a countdown, drains Robolectric's main looper, and reads the hour,
 * minute and second TextViews.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.home.view.PinBuyCountDownTimerViewByDaily;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The group countdowns of the goods detail and of the daily list.
 */
@RunWith(RobolectricTestRunner.class)
public class PinBuyGoodsDetailCountDownTimerViewTest {

    /**
     * The lookup is cast to TextView, so the id must belong to a TextView inside root.
     */
    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lists run from the smallest unit to days. 90061999 ms is 86400000 + 3600000 + 60000 + 1999,
     * giving seconds "01", minutes "01", hours "01" and days "1", with the 999 ms dropped. For the
     * daily view, 90005700 ms is one day, one hour and 5.7 s, giving tenths "7", seconds "05",
     * minutes "00", hours "01" and days "1".
     */
    @Test
    public void remainingTimeIsSplitIntoPaddedUnits() {
        // 1 day 1 hour 1 minute 1.999 seconds
        assertEquals(Arrays.asList("01", "01", "01", "1"),
                PinBuyGoodsDetailCountDownTimerView.getTimeList(90061999L));
        // Zero time left gives an empty list, not a list of zeros.
        assertTrue(PinBuyGoodsDetailCountDownTimerView.getTimeList(0).isEmpty());
        // the daily countdown also shows tenths of a second, and hours wrap at 24
        assertEquals(Arrays.asList("7", "05", "00", "01", "1"),
                PinBuyCountDownTimerViewByDaily.getTimeList(90005700L));
    }

    @Test
    public void groupCountdownShowsTheTimeLeftAndEndsAtZero() {
        PinBuyGoodsDetailCountDownTimerView view = new PinBuyGoodsDetailCountDownTimerView(RuntimeEnvironment.getApplication());
        // 3723000 ms is 1 h 2 min 3 s, matching the fields read below.
        view.startCountDown(3723000L);
        // Runs the work queued now without moving the clock, so the first tick has set the fields.
        ShadowLooper.idleMainLooper();
        assertEquals("01", text(view, R.id.tv_group_time_hour));
        assertEquals("02", text(view, R.id.tv_group_time_minute));
        assertEquals("03", text(view, R.id.tv_group_time_second));

        // Advancing 3724 s, one second past the start value, lets the timer reach its end, so
        // every field shows "00".
        ShadowLooper.idleMainLooper(3724, TimeUnit.SECONDS);
        assertEquals("00", text(view, R.id.tv_group_time_hour));
        assertEquals("00", text(view, R.id.tv_group_time_minute));
        assertEquals("00", text(view, R.id.tv_group_time_second));
    }
}

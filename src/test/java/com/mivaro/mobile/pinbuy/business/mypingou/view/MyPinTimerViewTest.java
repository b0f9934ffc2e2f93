package com.mivaro.mobile.pinbuy.business.mypingou.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group countdown fed by a shared ticker that counts down from the server time.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPinTimerViewTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void timeLeftIsTheGroupEndMinusTheServerTimeAndTheTimeElapsed() {
        MyPinTimerView view = new MyPinTimerView(RuntimeEnvironment.getApplication());
        long serverTime = 1000000L;
        view.setServerTime(serverTime);
        view.setGroupEndTime(serverTime + 3723000L);

        view.onTick(serverTime);
        assertEquals("01", text(view, R.id.tv_group_time_hour));
        assertEquals("02", text(view, R.id.tv_group_time_minute));
        assertEquals("03", text(view, R.id.tv_group_time_second));

        // 1.5 s later
        view.onTick(serverTime - 1500L);
        assertEquals("01", text(view, R.id.tv_group_time_second));
        assertEquals("5", text(view, R.id.txt_group_time_millisecond));
    }

    @Test
    public void withoutAnEndTimeTheTimerShowsZeros() {
        MyPinTimerView view = new MyPinTimerView(RuntimeEnvironment.getApplication());
        view.setServerTime(1000000L);
        view.onTick(999000L);
        assertEquals("00", text(view, R.id.tv_group_time_hour));
        assertEquals("00", text(view, R.id.tv_group_time_second));
    }

    @Test
    public void pastTheGroupEndTheTimerShowsZeros() {
        MyPinTimerView view = new MyPinTimerView(RuntimeEnvironment.getApplication());
        long serverTime = 1000000L;
        view.setServerTime(serverTime);
        view.setGroupEndTime(serverTime + 3723000L);
        view.onTick(serverTime);
        assertEquals("01", text(view, R.id.tv_group_time_hour));

        // 2 hours later, past the end
        view.onTick(serverTime - 7200000L);
        assertEquals("00", text(view, R.id.tv_group_time_hour));
        assertEquals("00", text(view, R.id.tv_group_time_minute));
        assertEquals("00", text(view, R.id.tv_group_time_second));
    }
}

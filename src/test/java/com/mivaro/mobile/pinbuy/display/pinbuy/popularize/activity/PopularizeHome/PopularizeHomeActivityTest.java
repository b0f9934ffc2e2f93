package com.mivaro.mobile.pinbuy.display.pinbuy.popularize.activity.PopularizeHome;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopularizeHomeActivityTest {

    @Test
    public void startsAndStaysOpen() {
        PopularizeHomeActivity activity = Robolectric.buildActivity(PopularizeHomeActivity.class).setup().resume().get();
        assertFalse(activity.isFinishing());
    }
}

package com.mivaro.mobile.manager.screenadapt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenMetricsTest {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void landscapePhoneScalesItsShortEdgeTo720() {
        ScreenMetrics metrics = new ScreenMetrics(RuntimeEnvironment.getApplication());
        assertEquals(720, metrics.width);
        assertEquals(1.0, metrics.widthScale, 0.001);
        assertEquals(1.0, metrics.heightScale, 0.001);
    }
}

/*
 * Checks the device info service's first-start flag and its stored image mode. The app's own
 * instance reports a first start until onMainActivityFinish, after which neither it nor a new
 * instance does. An image mode set on one instance, whose default is 3, is read back as 1 by the
 * next instance.
 */
package com.mivaro.service.ebuy.service.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoServiceTest {

    @Test
    public void firstEnterHoldsForTheFirstStartOfAVersionUntilTheMainScreenCloses() {
        // the app's own service, made at its start, holds the first start of this version
        DeviceInfoService first = com.mivaro.mobile.module.Module.getDeviceInfoService();
        assertTrue(first.isFirstEnterApp());
        first.onMainActivityFinish();
        assertFalse(first.isFirstEnterApp());

        DeviceInfoService next = new DeviceInfoService(RuntimeEnvironment.getApplication());
        assertFalse(next.isFirstEnterApp());
        assertEquals("", next.preChannelID);

        assertEquals(3, next.getImageMode());
        next.setImageMode(1);
        assertEquals(1, new DeviceInfoService(RuntimeEnvironment.getApplication()).getImageMode());
    }
}

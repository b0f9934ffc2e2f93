/*
 * Checks that the fingerprint helpers answer for auth type 1 but not for type 3. With an ifaa
 * device id set in FpGlobalState, type 1 gets that id back, while type 3 gets an empty id, status
 * 0 and no support. tearDown clears the id so it does not carry over into other tests.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivaro.mobile.epa.fingerprintsdk.util.FpGlobalState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpaUtilTest {

    @After
    public void tearDown() {
        FpGlobalState.setIfaaDeviceId(null);
    }

    @Test
    public void deviceIdAndStatusAnswerOnlyForTheFingerprintAuthType() {
        FpGlobalState.setIfaaDeviceId("ifaa-device-7");

        assertEquals("ifaa-device-7", EpaUtil.getIfaaDeviceId(1));
        assertEquals("", EpaUtil.getIfaaDeviceId(3));
        assertEquals(0, EpaUtil.checkFingerprintStatus(3, "fp-token"));
        assertFalse(EpaUtil.isFingerprintSupported(3));
        assertFalse(FingerprintUtil.isAvailable(3));
    }
}

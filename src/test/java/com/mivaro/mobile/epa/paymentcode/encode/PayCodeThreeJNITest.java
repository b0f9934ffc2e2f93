package com.mivaro.mobile.epa.paymentcode.encode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayCodeThreeJNITest {

    @Test
    public void theCodeIsTheAuthorizationFollowedByTheOneTimeNumberOfTheServerMinute() {
        PayCodeThreeJNI generator = new PayCodeThreeJNI();
        // RFC 4226's key and its values for counters 1 and 2: the first and second minute after the epoch (GMT+8)
        assertEquals("28287082", generator.createpaycode("19700101080159", "28", "12345678901234567890"));
        assertEquals("28359152", generator.createpaycode("19700101080200", "28", "12345678901234567890"));
        assertEquals("", generator.createpaycode("19700101080200", "28", ""));
    }
}

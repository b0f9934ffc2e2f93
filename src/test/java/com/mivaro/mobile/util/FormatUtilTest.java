/*
 * Pins the output of FormatUtil.formatPrice and FormatUtil.formatNumber for typical and odd
 * inputs.
 */
package com.mivaro.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilTest {

    @Test
    public void pricesShowTwoDecimalsGroupedByThousandsAndNoPriceIsNull() {
        assertEquals("1,234,567.80", FormatUtil.formatPrice("1234567.8"));
        // Surrounding spaces and a missing leading zero are accepted, so " .5 " becomes 0.50.
        assertEquals("0.50", FormatUtil.formatPrice(" .5 "));
        assertEquals("19.99", FormatUtil.formatPrice("19.99"));
        assertNull(FormatUtil.formatPrice(""));
        // Empty or non-numeric prices yield null rather than a formatted string.
        assertNull(FormatUtil.formatPrice("--"));
    }

    @Test
    public void quantitiesLoseTrailingZerosAndOtherTextStays() {
        assertEquals("2", FormatUtil.formatNumber("2.000"));
        assertEquals("1.5", FormatUtil.formatNumber("1.50"));
        assertEquals("10", FormatUtil.formatNumber("10"));
        // Text that is not a number comes back unchanged rather than as null, unlike formatPrice.
        assertEquals("x2", FormatUtil.formatNumber("x2"));
    }
}

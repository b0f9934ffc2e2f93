/*
 * Checks two StringUtil helpers: formatting sold counts in ten-thousands, and refusing receiver
 * names.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void soldNumbersFromTenThousandAreShownInTenThousands() {
        Context context = RuntimeEnvironment.getApplication();
        // 9999 is under ten thousand and stays as it is; 15000 / 10000 = 1.5, and 150000 / 10000 =
        // 15, shown without a trailing .0; non-numbers come back as given.
        assertEquals("9999", StringUtil.convertSoldNumToTenThousand(context, "9999"));
        assertEquals("1.5万", StringUtil.convertSoldNumToTenThousand(context, "15000"));
        assertEquals("15万", StringUtil.convertSoldNumToTenThousand(context, "150000"));
        assertEquals("abc", StringUtil.convertSoldNumToTenThousand(context, "abc"));
        // The million variant also counts in ten-thousands: 1234567 / 10000 = 123.4567 shows as
        // 123, while 25000 keeps one decimal as 2.5.
        assertEquals("123万", StringUtil.convertSoldNumToMillion(context, "1234567"));
        assertEquals("2.5万", StringUtil.convertSoldNumToMillion(context, "25000"));
    }

    @Test
    public void receiverNamesWithDigitsLettersOrTitlesAreRefused() {
        // isReceiverIllegal takes an activity, so a bare one is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A blank, a digit, Latin letters and a title are each refused, while two Chinese
        // characters pass.
        assertTrue(StringUtil.isReceiverIllegal(activity, " "));
        assertTrue(StringUtil.isReceiverIllegal(activity, "张3"));
        assertTrue(StringUtil.isReceiverIllegal(activity, "Lee"));
        assertTrue(StringUtil.isReceiverIllegal(activity, "王先生"));
        assertFalse(StringUtil.isReceiverIllegal(activity, "张三"));
    }
}

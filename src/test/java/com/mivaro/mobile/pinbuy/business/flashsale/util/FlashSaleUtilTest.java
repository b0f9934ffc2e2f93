/*
 * Tests the flash-sale helpers: padding vendor codes, building product image addresses, scheduling
 * a notice alarm for a sale's start, and sending the status broadcast to the flash-sale screens.
 * setUp picks the production environment before each test, since the image addresses are built
 * from it. The broadcast test counts deliveries through a local receiver after running the main
 * looper.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.service.ebuy.config.SuningUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlashSaleUtilTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The environment is set before any image address is built. The checks below only look at
        // the end of each address, which does not depend on the host.
        SuningUrl.initEnvironment("prd");
    }

    @Test
    public void vendorCodesArePaddedToTenDigits() {
        // 70061 gets five leading zeros to reach ten digits. A ten-digit code is returned as it
        // is, and an empty code stays empty.
        assertEquals("0000070061", FlashSaleUtil.vendorCode10("70061"));
        assertEquals("0070099999", FlashSaleUtil.vendorCode10("0070099999"));
        assertEquals("", FlashSaleUtil.vendorCode10(""));
    }

    @Test
    public void productImagesOfAShopUseThePaddedShopCode() {
        // The product code 12345 is padded to 18 digits (000000000000012345) and joined by a
        // hyphen to the padded shop code 0000070061, under newcatentries at 400 px.
        String url = FlashSaleUtil.structNormalProdImage400("12345", "70061");
        assertTrue(url, url.endsWith("uimg/b2c/newcatentries/0000070061-000000000000012345_1.jpg_400w_400h_4e"));
        // With an empty shop code, the address takes the catentries form, with no shop part, at
        // 200 px.
        String self = FlashSaleUtil.structNormalProdImage200("12345", "");
        assertTrue(self, self.endsWith("b2c/catentries/000000000000012345_1_200x200.jpg"));
    }

    @Test
    public void noticeIsScheduledForTheStartOfTheSale() {
        // The sale start is an hour ahead, so the alarm lies in the future.
        long start = System.currentTimeMillis() + 3600000L;
        FlashSaleUtil.addNotice(context, "ACT1", "Tea", start);

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(start, alarm.getTriggerAtMs());
        Intent sent = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals("pin_flash_sale_notice_add", sent.getAction());
        assertEquals("com.mivaro.mobile.pinbuy.business.flashsale.receiver.FlashSaleNoticeReceiver",
                sent.getComponent().getClassName());
        assertEquals("ACT1", sent.getStringExtra("activityID"));
        assertTrue(sent.getStringExtra("content").contains("Tea"));
    }

    @Test
    public void statusBroadcastReachesTheFlashSaleScreens() {
        // A one-element array lets the anonymous receiver change the count that the test reads
        // afterwards.
        final int[] received = new int[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("flash_sale_need_reaccess_notice_status"));
        FlashSaleUtil.sendBroadCaseOfStatus(context);
        // LocalBroadcastManager delivers on the main looper, so the looper has to run before the
        // count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, received[0]);
    }
}

/*
 * Checks that the coupon page, built with no intent, requests the first page of the member's
 * coupons with a fixed query. It must then list the stubbed coupon's label.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivaro.mobile.pinbuy.GroupBuyServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsActivityTest {

    /**
     * This is the same coupon list path that CouponSearchActivityTest stubs.
     */
    private static final String COUPONS = "/pgps/pgps/applet/act/gateway/mycoupons.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void myUnusedCouponsComeFromTheCouponHost() throws Exception {
        server.answer(COUPONS, "{\"code\":\"1\",\"data\":{\"realCount\":1,\"list\":[{\"promotionLabel\":\"Tea 5 off\","
                + "\"couponRuleId\":\"R1\",\"couponStartTime\":\"2026-01-01\",\"couponEndTime\":\"2026-12-31\"}]}}");
        Activity coupons = Robolectric.buildActivity(MyTicketsActivity.class).setup().get();
        assertTrue(server.awaitRequest(COUPONS));
        // The exact query is page 1, size 10, status 0 and channelId 58, so any change to these
        // parameters fails here.
        assertTrue(server.paths.contains(COUPONS + "?page=1&size=10&status=0&channelId=58"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(coupons), null, "Tea 5 off"));
    }
}

/*
 * Follows a coupon from the coupon list to the goods it covers. The coupon list is stubbed with
 * one coupon whose couponRuleId is R1, and the goods search with one good. Clicking that coupon's
 * use button starts CouponSearchActivity. That page requests the goods with R1 inside the request
 * path and shows both the coupon label and the goods name.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.business.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A coupon's use button in my coupons opens the goods that the coupon covers, as the coupon
 * search server lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponSearchActivityTest {

    private static final String COUPONS = "/pgps/pgps/applet/act/gateway/mycoupons.do";
    /**
     * This is only the start of the goods path; the rule id and other fields follow inside the
     * request path, which is why the check below searches the recorded paths.
     */
    private static final String GOODS = "/tss/quan/pgwx/";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void aCouponsUseButtonListsTheGoodsItCovers() throws Exception {
        server.answer(COUPONS, "{\"code\":\"1\",\"data\":{\"realCount\":1,\"list\":[{\"promotionLabel\":\"Tea 5 off\","
                + "\"couponRuleId\":\"R1\",\"couponStartTime\":\"2026-01-01\",\"couponEndTime\":\"2026-12-31\"}]}}");
        server.answer(GOODS, "{\"goods\":[{\"catentDesc\":\"Green tea\",\"partnumber\":\"000000010123456789\","
                + "\"vendor\":\"0000000000\",\"extenalFileds\":{\"lpgId\":\"A1\",\"lpg_memberNum\":\"2\"}}]}");
        // The coupon page is built with no intent and requests its list by itself on create.
        Activity coupons = Robolectric.buildActivity(MyTicketsActivity.class).setup().get();
        assertTrue(server.awaitRequest(COUPONS));
        View mine = GroupBuyServer.layOut(coupons);
        // the tabs hold their names
        assertNotNull(GroupBuyServer.find(mine.findViewById(R.id.layout_used_coupon), null, "已使用"));
        // tv_coupon_useful_status is the use button of the one listed coupon.
        mine.findViewById(R.id.tv_coupon_useful_status).performClick();
        Intent open = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponSearchActivity.class.getName(), open.getComponent().getClassName());
        Activity goods = Robolectric.buildActivity(CouponSearchActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        // R1 is the couponRuleId from the coupon answer, so the id travels through the intent into
        // the goods request.
        assertTrue(server.paths.toString().contains("-R1-0---10-"));
        View screen = GroupBuyServer.layOut(goods);
        // The label comes from the coupon list answer, not from the goods answer.
        assertNotNull(GroupBuyServer.find(screen, null, "Tea 5 off"));
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
    }
}

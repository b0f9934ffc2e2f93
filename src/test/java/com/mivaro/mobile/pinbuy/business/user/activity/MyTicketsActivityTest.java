package com.mivaro.mobile.pinbuy.business.user.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.user.adapter.MyUnUsedTicketAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsActivityTest {

    private static final String COUPONS = "/pgps/pgps/applet/act/gateway/mycoupons.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void myUnusedCouponsComeFromTheCouponHost() throws Exception {
        server.answer(COUPONS, "{\"code\":\"1\",\"data\":{\"realCount\":1,\"list\":[{\"promotionLabel\":\"Tea 5 off\","
                + "\"couponRuleId\":\"R1\",\"couponStartTime\":\"2026-01-01\",\"couponEndTime\":\"2026-12-31\"}]}}");
        Activity coupons = Robolectric.buildActivity(MyTicketsActivity.class).setup().get();
        assertTrue(server.awaitRequest(COUPONS));
        assertTrue(server.paths.contains(COUPONS + "?page=1&size=10&status=0&channelId=58"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(coupons), null, "Tea 5 off"));
    }

    @Test
    public void aRefreshThatFindsNoCouponsShowsTheNoResultRow() throws Exception {
        server.answer(COUPONS, "{\"code\":\"1\",\"data\":{\"realCount\":1,\"list\":[{\"promotionLabel\":\"Tea 5 off\","
                + "\"couponRuleId\":\"R1\",\"couponStartTime\":\"2026-01-01\",\"couponEndTime\":\"2026-12-31\"}]}}");
        Activity coupons = Robolectric.buildActivity(MyTicketsActivity.class).setup().get();
        assertTrue(server.awaitRequest(COUPONS));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(coupons), null, "Tea 5 off"));
        // the coupon was used up meanwhile: the refresh finds none
        server.answer(COUPONS, "{\"code\":\"1\",\"data\":{\"realCount\":0,\"list\":[]}}");
        server.paths.clear();
        ListView list = ((PinSearchListView) coupons.findViewById(R.id.list_coupon_unuse_info)).getContentView();
        ListAdapter adapter = list.getAdapter();
        MyUnUsedTicketAdapter unused = (MyUnUsedTicketAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
        unused.resetLoadPage();
        unused.requestData(true);
        assertTrue(server.awaitRequest(COUPONS));
        assertNotNull(GroupBuyServer.layOut(coupons).findViewById(R.id.layout_pin_search_no_result));
    }
}

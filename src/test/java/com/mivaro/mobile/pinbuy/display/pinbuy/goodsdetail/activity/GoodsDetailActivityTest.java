package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.AboutActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private static final String BASIC = "/pgua/api/pgs/normalDetail.do";
    private static final String STRANGER = "/pin-buy/pgs/group/app/strangerGroup_A2.json";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private GoodsDetailActivity open() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\","
                + "\"vendorCode\":\"0000000000\",\"itemName\":\"Tea\",\"actType\":1,\"price\":9.9,\"showGroup\":\"1\"}},"
                + "\"group\":{\"data\":[{\"groupId\":\"G1\",\"memberNick\":\"Lee\",\"memberLogo\":\"//localhost/1.png\","
                + "\"groupQuota\":1,\"endTime\":\"2099-01-01 10:00:00\"}]}}");
        Activity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShowSysMgr.startToPinGouGoodsDetail(page, "A1", "");
        Intent intent = shadowOf(page).getNextStartedActivity();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest(BASIC));
        return goods;
    }

    @Test
    public void theGoodsPageOfTheDisplayPartOpensOnTheServersGoods() throws Exception {
        GoodsDetailActivity goods = open();
        assertFalse(goods.isFinishing());
        assertEquals(1, ((RecyclerView) goods.findViewById(R.id.rv_partner)).getAdapter().getItemCount());
    }

    @Test
    public void aSpecWithItsOwnActivityListsThatActivitysOpenGroups() throws Exception {
        server.answer(STRANGER, "{\"strangerGroup\":{\"code\":\"1\",\"data\":{\"endTime\":\"2099-01-01 10:00:00\","
                + "\"member\":{\"memberNick\":\"Wu\",\"number\":\"1\"}}},\"data\":["
                + "{\"groupId\":\"G2\",\"memberNick\":\"Wu\",\"memberLogo\":\"//localhost/2.png\",\"groupQuota\":1,\"endTime\":\"2099-01-01 10:00:00\"},"
                + "{\"groupId\":\"G3\",\"memberNick\":\"Ma\",\"memberLogo\":\"//localhost/3.png\",\"groupQuota\":2,\"endTime\":\"2099-01-01 10:00:00\"}]}");
        GoodsDetailActivity goods = open();
        // the spec dialog's choice of a sub-code that has an activity of its own
        goods.resultDialogCallBack("", "", "", "000000010123456780", false, 1, "A2");
        assertTrue(server.awaitRequest(STRANGER));
        RecyclerView partners = (RecyclerView) goods.findViewById(R.id.rv_partner);
        assertEquals(2, partners.getAdapter().getItemCount());
    }

    @Test
    public void goodsWhoseBasicInfoHasNoVendorCodeStillOpen() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\","
                + "\"itemName\":\"Tea\",\"actType\":1,\"price\":9.9,\"showGroup\":\"1\"}}}");
        Activity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShowSysMgr.startToPinGouGoodsDetail(page, "A1", "");
        Intent intent = shadowOf(page).getNextStartedActivity();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest(BASIC));
        assertFalse(goods.isFinishing());
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(goods), null, "Tea"));
    }

    @Test
    public void goodsOfAnotherShopShowTheServersRecommendations() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\","
                + "\"vendorCode\":\"0070000001\",\"vendorName\":\"Tea shop\",\"itemName\":\"Tea\",\"actType\":1,\"price\":9.9}}}");
        server.answer("/tuijian/recommend-portal/dyBase.jsonp", "{\"sugGoods\":[{\"skus\":["
                + "{\"sugGoodsName\":\"Cup\",\"sugGoodsCode\":\"000000010123456780\",\"vendorId\":\"0070000001\",\"price\":\"5\"}]}]}");
        Activity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShowSysMgr.startToPinGouGoodsDetail(page, "A1", "");
        Intent intent = shadowOf(page).getNextStartedActivity();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest("/tuijian/recommend-portal/dyBase.jsonp"));
        GroupBuyServer.layOut(goods);
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(goods), null, "Cup"));
    }
}

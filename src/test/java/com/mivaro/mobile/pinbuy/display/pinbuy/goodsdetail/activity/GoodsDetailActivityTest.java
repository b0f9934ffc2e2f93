package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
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

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theGoodsPageOfTheDisplayPartOpensOnTheServersGoods() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\","
                + "\"vendorCode\":\"0000000000\",\"itemName\":\"Tea\",\"actType\":1,\"price\":9.9}}}");
        Activity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShowSysMgr.startToPinGouGoodsDetail(page, "A1", "");
        Intent intent = shadowOf(page).getNextStartedActivity();
        Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest(BASIC));
        assertFalse(goods.isFinishing());
    }
}

/*
 * Stubs the sold-out reply with the group's own goods and one recommended group. It opens the page
 * from the intent that BaseActivity.toSoldOutPage starts, then checks the request's query and the
 * names and price the page shows.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sold-out group's page, opened as a group-buy page opens it, shows the server's goods and the
 * other goods it recommends.
 */
@RunWith(RobolectricTestRunner.class)
public class SoldOutRecActivityTest {

    private static final String SOLD_OUT = "/pgua/api/pgs/soldOut.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void aSoldOutGroupShowsItsGoodsAndTheRecommendedOnes() throws Exception {
        server.answer(SOLD_OUT, "{\"act\":{\"code\":\"1\",\"data\":{\"actId\":\"A1\",\"itemCode\":\"000000010123456789\","
                + "\"vendorCode\":\"0000000000\",\"itemName\":\"Green tea\",\"price\":9.9,\"actType\":1}},"
                + "\"enrolls\":{\"list\":[{\"actId\":\"A2\",\"productCode\":\"000000010123456780\",\"venderCode\":\"0000000000\","
                + "\"itemName\":\"Black tea\",\"price\":5,\"memberNum\":2}]}}");
        // A plain BaseActivity is enough to call toSoldOutPage on and to read the started intent
        // from.
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();
        page.toSoldOutPage("A1");
        Intent open = shadowOf(page).getNextStartedActivity();
        Activity soldOut = Robolectric.buildActivity(SoldOutRecActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(SOLD_OUT));
        // The recorded path is matched whole, query included: actId from toSoldOutPage, then
        // version=12, in that order.
        assertTrue(server.paths.contains(SOLD_OUT + "?actId=A1&version=12"));
        View screen = GroupBuyServer.layOut(soldOut);
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
        // The reply's price, 9.9, is shown with two decimals as 9.90.
        assertNotNull(GroupBuyServer.find(screen, null, "9.90"));
        // Black tea comes from the enrolls list, which holds the recommended groups.
        assertNotNull(GroupBuyServer.find(screen, null, "Black tea"));
    }
}

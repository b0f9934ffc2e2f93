package com.mivaro.mobile.pinbuy.business.virtualgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Phone recharge, opened by its route (390007), offers the recharge goods of the server; one chosen
 * for a checked number is ordered.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualActivityTest {

    private static final String GOODS = "/pgua/api/pgs/channelXnView.do";

    private static final String RECHARGE_GOODS = "{\"xnspList\":[{\"actId\":\"A1\",\"itemCode\":\"000000010123456789\","
            + "\"vendorCode\":\"0000000000\",\"price\":\"49.5\",\"faceValue\":\"50\",\"memberNum\":\"2\"},{\"actId\":\"A2\","
            + "\"itemCode\":\"000000010123456780\",\"vendorCode\":\"0000000000\",\"price\":\"98.8\",\"faceValue\":\"100\",\"memberNum\":\"2\"}]}";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theRechargeRouteOffersTheServersRechargeGoods() throws Exception {
        server.answer(GOODS, RECHARGE_GOODS);
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 390007, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(VirtualActivity.class.getName(), open.getComponent().getClassName());
        Activity recharge = Robolectric.buildActivity(VirtualActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        assertTrue(server.paths.contains(GOODS + "?type=0"));
        View screen = GroupBuyServer.layOut(recharge);
        assertNotNull(GroupBuyServer.find(screen, null, "49.5"));
        assertNotNull(GroupBuyServer.find(screen, null, "98.8"));
    }

    @Test
    public void aRechargeForATypedNumberOpensItsOrder() throws Exception {
        server.answer(GOODS, RECHARGE_GOODS);
        server.answer("/pin-buy/pgs/cart/checkMobile.do", "{\"code\":\"1\",\"msg\":\"Mobile\"}");
        server.answer("/pin-buy/pgs/cart/gateway/app/nowBuy.do", "{\"code\":\"1\"}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity recharge = Robolectric.buildActivity(VirtualActivity.class).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        EditText phone = (EditText) recharge.findViewById(R.id.write_phone);
        phone.requestFocus();
        phone.setText("13812345678");
        assertTrue(server.awaitRequest("/pin-buy/pgs/cart/checkMobile.do?mobile=13812345678"));
        GridView goods = (GridView) recharge.findViewById(R.id.vir_grid);
        goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 1);
        recharge.findViewById(R.id.vir_open_group).performClick();
        assertTrue(server.awaitRequest("/pin-buy/pgs/cart/gateway/app/nowBuy.do"));
        Intent order = shadowOf(recharge).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("13812345678", order.getStringExtra("phoneNum"));
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitsIsLeftOut() throws Exception {
        server.answer(GOODS, RECHARGE_GOODS);
        Activity recharge = Robolectric.buildActivity(VirtualActivity.class).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        EditText phone = (EditText) recharge.findViewById(R.id.write_phone);
        phone.requestFocus();
        phone.setText("13");
        phone.append(" ");
        assertEquals("13", phone.getText().toString());
        assertEquals(2, phone.getSelectionStart());
    }
}

/*
 * Runs the store order detail screen under Robolectric. The detail query is answered with JSON,
 * and the screen is started with an order id and vendor code in its intent. The test then checks
 * that the query carries both values and that the reply's order id, receiver and address appear on
 * screen.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreOrderDetailActivityTest extends TransactionScreenTest {

    @Test
    public void detailOfTheStoreOrderIsAskedForAndShown() throws Exception {
        answer("storeOrder/queryOrderDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"omsOrderId\":\"OMS1\","
                + "\"receiverName\":\"张三\",\"receiverTel\":\"13800000000\",\"receiverAddr\":\"南京中山路8号\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreOrderDetailActivity.class);
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        final StoreOrderDetailActivity detail = Robolectric.buildActivity(StoreOrderDetailActivity.class, intent).setup().get();

        // Both intent extras must reach the query. The address line is waited for first; the
        // receiver and order id come from the same reply, so they are checked without waiting.
        String request = awaitRequest("storeOrder/queryOrderDetail.do");
        assertTrue(request, request.contains("OMS1"));
        assertTrue(request, request.contains("V01"));
        idleUntil(() -> shows(detail, "收货地址：南京中山路8号"));
        assertTrue(shows(detail, "收货人：张三"));
        assertTrue(shows(detail, "10001"));
    }
}

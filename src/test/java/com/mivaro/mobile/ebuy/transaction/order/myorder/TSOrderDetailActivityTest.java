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
public class TSOrderDetailActivityTest extends TransactionScreenTest {

    @Test
    public void detailOfTheOrderIsAskedForAndShown() throws Exception {
        answer("v2/order/queryOrderDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"vendorCode\":\"V01\",\"vendorName\":\"好店铺\","
                + "\"transStatus\":\"待收货\",\"receiveInfo\":{\"receiverName\":\"张三\",\"receiverTel\":\"13800000000\"},"
                + "\"payInfo\":{\"payMethod\":\"在线支付\",\"productAmt\":\"99.00\",\"payAmt\":\"99.00\"},"
                + "\"itemList\":[{\"omsItemId\":\"I1\",\"partNumber\":\"000000000123\",\"productName\":\"好商品甲\",\"qty\":\"2\",\"price\":\"49.50\"}],"
                + "\"orderBtnList\":[{\"btnType\":\"10\",\"btnName\":\"查看物流\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        final TSOrderDetailActivity detail = Robolectric.buildActivity(TSOrderDetailActivity.class, intent).setup().get();

        String request = awaitRequest("queryOrderDetail.do");
        assertTrue(request, request.contains("orderId=10001"));
        assertTrue(request, request.contains("omsOrderId=OMS1"));
        assertTrue(request, request.contains("vendorCode=V01"));
        idleUntil(() -> shows(detail, "好商品甲"));
        assertTrue(shows(detail, "收货人：张三"));
        assertTrue(shows(detail, "在线支付"));
        assertTrue(shows(detail, "查看物流"));
    }
}

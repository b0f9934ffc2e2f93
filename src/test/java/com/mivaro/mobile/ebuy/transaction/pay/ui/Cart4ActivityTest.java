package com.mivaro.mobile.ebuy.transaction.pay.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cart4ActivityTest extends TransactionScreenTest {

    @Test
    public void paidOrderDetailIsAskedForAndShown() throws Exception {
        answer("v2/pay/paySuccess.do", "{\"retCode\":\"0\",\"payResult\":\"支付成功\",\"payMethod\":\"钱包支付\",\"orderMoney\":\"99.00\","
                + "\"orderList\":[{\"orderId\":\"10001\",\"payMoney\":\"99.00\",\"orderType\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cart4Activity.class);
        intent.putExtra("pay_orderId", "10001");
        user.setLoginState(true);
        final Cart4Activity paid = Robolectric.buildActivity(Cart4Activity.class, intent).setup().get();

        String request = awaitRequest("v2/pay/paySuccess.do");
        assertTrue(request, request.contains("orderIds=10001"));
        idleUntil(() -> shows(paid, "钱包支付"));
        assertTrue(shows(paid, "¥99.00"));
        assertTrue(shows(paid, "查看订单"));
    }

    @Test
    public void recommendationsAskForEachPartNumberOfTheOrder() throws Exception {
        answer("v2/pay/paySuccess.do", "{\"retCode\":\"0\",\"orderList\":[{\"orderId\":\"10001\",\"partNumbers\":\"P1,P2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cart4Activity.class);
        intent.putExtra("pay_orderId", "10001");
        Robolectric.buildActivity(Cart4Activity.class, intent).setup();

        String request = awaitRequest("paramsBiz.jsonp");
        assertTrue(request, request.contains("parameters=P1&parameters=P2&"));
    }

    @Test
    public void failedDetailRequestTakesTheLoadingViewAway() throws Exception {
        answer("v2/pay/paySuccess.do", "系统繁忙");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cart4Activity.class);
        intent.putExtra("pay_orderId", "10001");
        final Cart4Activity paid = Robolectric.buildActivity(Cart4Activity.class, intent).setup().get();

        awaitRequest("v2/pay/paySuccess.do");
        idleUntil(() -> !paid.isLoadingViewShowing());
        assertFalse(paid.isLoadingViewShowing());
    }
}

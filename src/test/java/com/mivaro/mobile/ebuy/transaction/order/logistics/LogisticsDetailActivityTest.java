/*
 * Queues a canned queryLogisticDetail.do reply with one package, one item and two tracking steps.
 * It then starts the logistics detail screen with order, vendor and OMS order ids, and checks the
 * request parameters. It waits until the steps are on screen, then checks both step texts, the
 * order-number line and the header title.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogisticsDetailActivityTest extends TransactionScreenTest {

    @Test
    public void logisticsOfTheOrderAreAskedForAndItsStepsShown() throws Exception {
        // Set up before the screen is built, so the reply is ready when the screen's start-up
        // request goes out.
        answer("queryLogisticDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"pkgList\":[{\"itemList\":"
                + "[{\"omsItemId\":\"OI7\",\"productName\":\"好商品甲\",\"qty\":\"2\"}],\"logisticList\":"
                + "[{\"date\":\"2024-01-03\",\"time\":\"09:00\",\"content\":\"快件已到达分拨中心\"},"
                + "{\"date\":\"2024-01-02\",\"time\":\"18:00\",\"content\":\"商家已发货\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        intent.putExtra("omsOrderId", "OMS1");
        final LogisticsDetailActivity screen = Robolectric.buildActivity(LogisticsDetailActivity.class, intent).setup().get();

        // The path name is matched in the request text; the asserts then look for the parameters
        // in it.
        String request = awaitRequest("queryLogisticDetail.do");
        assertTrue(request, request.contains("vendorCode=V01"));
        assertTrue(request, request.contains("omsOrderId=OMS1"));
        // The reply reaches the views only after the request returns, so the test idles until the
        // older step's text is shown.
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "商家已发货");
            }
        });
        // The newer step is checked only after the wait, since both come from the same reply.
        assertTrue(shows(screen, "快件已到达分拨中心"));
        assertTrue(shows(screen, "订单编号：10001"));
        // The header shows a fixed title whatever the reply holds.
        assertEquals("查看物流", ((TextView) screen.findViewById(R.id.cpt_header_title)).getText().toString());
    }
}

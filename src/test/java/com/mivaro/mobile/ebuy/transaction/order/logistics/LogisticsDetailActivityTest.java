package com.mivaro.mobile.ebuy.transaction.order.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsPackageBtnAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogisticsDetailActivityTest extends TransactionScreenTest {

    @Test
    public void logisticsOfTheOrderAreAskedForAndItsStepsShown() throws Exception {
        answer("queryLogisticDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"pkgList\":[{\"itemList\":"
                + "[{\"omsItemId\":\"OI7\",\"productName\":\"好商品甲\",\"qty\":\"2\"}],\"logisticList\":"
                + "[{\"date\":\"2024-01-03\",\"time\":\"09:00\",\"content\":\"快件已到达分拨中心\"},"
                + "{\"date\":\"2024-01-02\",\"time\":\"18:00\",\"content\":\"商家已发货\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        intent.putExtra("omsOrderId", "OMS1");
        final LogisticsDetailActivity screen = Robolectric.buildActivity(LogisticsDetailActivity.class, intent).setup().get();

        String request = awaitRequest("queryLogisticDetail.do");
        assertTrue(request, request.contains("vendorCode=V01"));
        assertTrue(request, request.contains("omsOrderId=OMS1"));
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "商家已发货");
            }
        });
        assertTrue(shows(screen, "快件已到达分拨中心"));
        assertTrue(shows(screen, "订单编号：10001"));
        assertEquals("查看物流", ((TextView) screen.findViewById(R.id.cpt_header_title)).getText().toString());
    }

    @Test
    public void selectingAnotherPackageButtonMovesTheHighlight() throws Exception {
        answer("queryLogisticDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"pkgList\":[{},{}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailActivity.class);
        intent.putExtra("orderId", "10001");
        LogisticsDetailActivity screen = Robolectric.buildActivity(LogisticsDetailActivity.class, intent).setup().get();
        final RecyclerView buttons = (RecyclerView) screen.findViewById(R.id.hlist_btn);
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return buttons.getChildCount() == 2;
            }
        });
        ((LogisticsPackageBtnAdapter) buttons.getAdapter()).setCurrentPos(1);
        buttons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        buttons.layout(0, 0, 480, 100);
        assertEquals(2, buttons.getChildCount());
        assertEquals(View.INVISIBLE, buttons.getChildAt(0).findViewById(R.id.view_bottom_line).getVisibility());
        assertEquals(View.VISIBLE, buttons.getChildAt(1).findViewById(R.id.view_bottom_line).getVisibility());
    }
}

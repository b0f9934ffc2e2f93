package com.mivaro.mobile.ebuy.transaction.order.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogisticsDetailNewInfoActivityTest extends TransactionScreenTest {

    @Test
    public void logisticsOfThePackageAreAskedForAndShown() throws Exception {
        answer("queryPkgLogisticDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"pkg\":{\"expNo\":\"SF9\",\"expCompName\":\"快递公司甲\","
                + "\"pkgStatus\":\"运输中\",\"sendTime\":\"2024-01-02 18:00\",\"itemList\":[{\"omsItemId\":\"OI7\",\"partNumber\":\"000000000123\",\"qty\":\"2\"}],"
                + "\"logisticList\":[{\"date\":\"2024-01-02\",\"time\":\"18:00\",\"content\":\"商家已发货\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfoActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        intent.putExtra("omsItemId", "OI7");
        intent.putExtra("expNo", "SF9");
        user.setLoginState(true);
        final LogisticsDetailNewInfoActivity screen = Robolectric.buildActivity(LogisticsDetailNewInfoActivity.class, intent).setup().get();

        String request = awaitRequest("queryPkgLogisticDetail.do");
        assertTrue(request, request.contains("V01"));
        idleUntil(() -> shows(screen, "商家已发货"));
        assertTrue(shows(screen, "运输中"));
        assertTrue(screen.findViewById(R.id.text_logistics_status).getHeight() > 0);
        // 没有快递员电话，评价快递员不出现
        assertFalse(shows(screen, "评价快递员"));
    }

    @Test
    public void aPackageOnTheMapWithOneStepShowsThatStep() throws Exception {
        answer("queryPkgLogisticDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"pkg\":{\"expNo\":\"SF9\",\"showMapFlag\":\"1\","
                + "\"itemList\":[{\"omsItemId\":\"OI7\",\"partNumber\":\"000000000123\",\"qty\":\"1\"}],"
                + "\"logisticList\":[{\"date\":\"2024-01-03\",\"time\":\"09:00\",\"content\":\"快递员正在派送\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfoActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        final LogisticsDetailNewInfoActivity screen = Robolectric.buildActivity(LogisticsDetailNewInfoActivity.class, intent).setup().get();

        awaitRequest("queryPkgLogisticDetail.do");
        idleUntil(() -> shows(screen, "快递员正在派送"));
        assertTrue(shows(screen, "快递员正在派送"));
    }

    @Test
    public void theMoreButtonListsTheRestAndTheirActionsRun() throws Exception {
        answer("queryPkgLogisticDetail.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"pkg\":{\"expNo\":\"SF9\","
                + "\"itemList\":[{\"omsItemId\":\"OI7\",\"partNumber\":\"000000000123\",\"qty\":\"1\"}],"
                + "\"logisticList\":[{\"date\":\"2024-01-02\",\"time\":\"18:00\",\"content\":\"商家已发货\"}],"
                + "\"btnList\":[{\"btnType\":\"9\",\"btnName\":\"按钮一\"},{\"btnType\":\"9\",\"btnName\":\"按钮二\"},"
                + "{\"btnType\":\"9\",\"btnName\":\"按钮三\"},{\"btnType\":\"9\",\"btnName\":\"按钮四\"},"
                + "{\"btnType\":\"1\",\"btnName\":\"联系客服\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfoActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        final LogisticsDetailNewInfoActivity screen = Robolectric.buildActivity(LogisticsDetailNewInfoActivity.class, intent).setup().get();
        awaitRequest("queryPkgLogisticDetail.do");
        idleUntil(() -> shows(screen, "按钮三"));

        screen.findViewById(R.id.btn_3).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        ListView list = (ListView) pop.getContentView().findViewById(R.id.lv_btns);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        TextView name = (TextView) row.findViewById(R.id.tv_order_btn);
        assertEquals("联系客服", name.getText().toString());
        name.performClick();
        String request = awaitRequest("queryOrderDetail.do");
        assertTrue(request, request.contains("OMS1"));
        assertFalse(pop.isShowing());
    }
}

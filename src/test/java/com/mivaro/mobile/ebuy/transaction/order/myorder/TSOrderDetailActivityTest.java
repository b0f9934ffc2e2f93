package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfoActivity;
import com.mivaro.mobile.epa.statistic.StatisticsUtilTest;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.initial.InitApplication;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TSOrderDetailActivityTest extends TransactionScreenTest {

    private static String detail(String buttons) {
        return "{\"retCode\":\"0\",\"orderId\":\"10001\",\"omsOrderId\":\"OMS1\",\"orderType\":\"0\","
                + "\"vendorCode\":\"V01\",\"vendorName\":\"甲店\",\"transStatus\":\"待付款\",\"pkgNum\":\"1\","
                + "\"receiveInfo\":{\"receiverName\":\"张三\",\"receiverTel\":\"13800001234\",\"receiverAddr\":\"南京市\"},"
                + "\"payInfo\":{\"payAmt\":\"99.00\",\"productAmt\":\"99.00\"},"
                + "\"itemList\":[{\"omsItemId\":\"OI1\",\"partNumber\":\"P1\",\"productName\":\"商品一\",\"qty\":\"1\",\"price\":\"99.00\"}],"
                + "\"orderBtnList\":[" + buttons + "]}";
    }

    private TSOrderDetailActivity openWith(String buttons) throws InterruptedException {
        answer("v2/order/queryOrderDetail.do", detail(buttons));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        final TSOrderDetailActivity detail = Robolectric.buildActivity(TSOrderDetailActivity.class, intent).setup().get();
        idleUntil(() -> detail.findViewById(R.id.btn_0).getVisibility() == View.VISIBLE);
        return detail;
    }

    private void confirmDialog(final Activity screen) throws InterruptedException {
        final String tag = new CustomDialog().getName();
        idleUntil(() -> screen.getFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(com.mivaro.mobile.R.id.right_btn).performClick();
    }

    @Test
    public void showsTheServersOrderAndDeletesIt() throws Exception {
        answer("onlineOrder/deleteOrder.do", "{\"isSuccess\":\"1\"}");
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"17\",\"btnName\":\"删除订单\"}");

        String request = awaitRequest("queryOrderDetail.do");
        assertTrue(request, request.contains("orderId=10001") && request.contains("omsOrderId=OMS1")
                && request.contains("vendorCode=V01"));
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 6000);
        assertTrue(shows(detail, "13800001234"));
        assertTrue(shows(detail, "待付款"));
        assertEquals("删除订单", ((TextView) detail.findViewById(R.id.btn_0)).getText().toString());

        detail.findViewById(R.id.btn_0).performClick();
        confirmDialog(detail);

        String delete = awaitRequest("onlineOrder/deleteOrder.do");
        assertTrue(delete, delete.contains("orderId=10001"));
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("10001", shadowOf(detail).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void aFailedDeleteWithoutErrorCodeKeepsTheOrder() throws Exception {
        answer("onlineOrder/deleteOrder.do", "{\"isSuccess\":\"0\"}");
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"17\",\"btnName\":\"删除订单\"}");

        detail.findViewById(R.id.btn_0).performClick();
        confirmDialog(detail);

        awaitRequest("onlineOrder/deleteOrder.do");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || detail.isFinishing());
        assertEquals("删除订单失败", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void superBackTipShowsOnAnOrderWithoutInvoice() throws Exception {
        answer("v2/order/queryOrderDetail.do", detail("{\"btnType\":\"10\",\"btnName\":\"查看物流\"}")
                .replace("\"pkgNum\"", "\"superBackContent\":\"超级返现已到账\",\"pkgNum\""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        final TSOrderDetailActivity detail = Robolectric.buildActivity(TSOrderDetailActivity.class, intent).setup().get();
        idleUntil(() -> detail.findViewById(R.id.btn_0).getVisibility() == View.VISIBLE);

        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 6000);
        assertTrue(shows(detail, "超级返现已到账"));
    }

    @Test
    public void payNowAsksTheServerForTheAlipayPayment() throws Exception {
        modules.registerServer("shop_cart", SuningApplication.getInstance().getTransactionService());
        answer("v2/pay/toAlipay.do", "{\"retCode\":\"0\",\"sdkStr\":\"order-of-test\"}");
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"4\",\"btnName\":\"立即支付\"}");

        detail.findViewById(R.id.btn_0).performClick();

        String request = awaitRequest("v2/pay/toAlipay.do");
        assertTrue(request, request.contains("orderId=10001"));
    }

    @Test
    public void buyAgainPutsTheProductInTheCartWithoutTheShopCodeAsItsName() throws Exception {
        modules.registerServer("shop_cart", SuningApplication.getInstance().getTransactionService());
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"20\",\"btnName\":\"再次购买\"}],"
                + "\"cmmdtyVOList\":[{\"cmmdtyCode\":\"P1\",\"cmmdtyQty\":\"1\",\"shopCode\":\"0070000001\"}");

        detail.findViewById(R.id.btn_0).performClick();

        String add = URLDecoder.decode(awaitRequest("cart1/gateway/addCmmdty.do"), "UTF-8");
        assertTrue(add, add.contains("\"cmmdtyCode\":\"P1\"") && add.contains("\"shopCode\":\"0070000001\""));
        assertTrue(add, add.contains("\"cmmdtyName\":\"\""));
    }

    /** Keeps the values of the custom events the app sends. */
    public static class Events extends StatisticsUtilTest.RecordingChannel {
        static final List<String> values = new ArrayList<>();

        @Override
        public void customEvent(Object event) {
            values.add(((Bundle) event).getString("valus"));
        }
    }

    @Test
    public void eachItemOfASetMealIsReportedOnce() throws Exception {
        StatisticsManager.getInstance().buildCTStatistics(Events.class);
        Events.values.clear();
        openWith("{\"btnType\":\"20\",\"btnName\":\"再次购买\"}],\"cmmdtyVOList\":[{\"cmmdtyCode\":\"M1\",\"shopCode\":\"S1\","
                + "\"childCmmdtyVOList\":[{\"cmmdtyCode\":\"C1\",\"shopCode\":\"S1\"}]}");

        assertEquals(1, Collections.frequency(Events.values, "order_orderbuy_1-1_p_S1_M1"));
        assertEquals(1, Collections.frequency(Events.values, "order_orderbuy_1-1_p_S1_C1"));
    }

    @Test
    public void cancelWithoutReasonsAsksThenCancels() throws Exception {
        answer("v2/order/cancelOrderReason.do", "{\"retCode\":\"1\"}");
        answer("onlineOrder/cancelOrder.do", "{\"isSuccess\":\"1\"}");
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"13\",\"btnName\":\"取消订单\"}");

        detail.findViewById(R.id.btn_0).performClick();
        awaitRequest("v2/order/cancelOrderReason.do");
        confirmDialog(detail);

        String cancel = awaitRequest("onlineOrder/cancelOrder.do");
        assertTrue(cancel, cancel.contains("orderId=10001"));
    }

    @Test
    public void confirmReceiptSendsThePackage() throws Exception {
        answer("v2/order/queryOrderConfirm.do", "{\"retCode\":\"0\",\"orderId\":\"10001\",\"vendorCode\":\"V01\","
                + "\"pkgList\":[{\"itemList\":[{\"itemId\":\"I1\",\"omsItemId\":\"OI1\",\"partNumber\":\"P1\"}]}]}");
        answer("onlineOrder/confirmCShopOrder.do", "{\"result\":\"0\"}");
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"6\",\"btnName\":\"确认收货\"}");

        detail.findViewById(R.id.btn_0).performClick();
        String query = awaitRequest("v2/order/queryOrderConfirm.do");
        assertTrue(query, query.contains("orderId=10001") && query.contains("vendorCode=V01"));
        confirmDialog(detail);

        String confirm = awaitRequest("onlineOrder/confirmCShopOrder.do");
        assertTrue(confirm, confirm.contains("orderId=10001") && confirm.contains("orderitemIds=I1"));
    }

    @Test
    public void logisticsButtonOpensTheLogisticsOfTheOrdersItem() throws Exception {
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"10\",\"btnName\":\"查看物流\"}");

        detail.findViewById(R.id.btn_0).performClick();

        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsDetailNewInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("10001", logistics.getStringExtra("orderId"));
        assertEquals("OI1", logistics.getStringExtra("omsItemId"));
    }

    /** Modules of the app with its web page module, joined as the app's start joins them. */
    static class WebPages extends ModuleManager {
        WebPages(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(11, new WebViewModule());
        }

        static void start() {
            InitApplication.initModuleManager(ModuleBuilder.create(new WebPages(RuntimeEnvironment.getApplication())).build(), null);
        }
    }

    @Test
    public void afterSaleButtonOpensItsPage() throws Exception {
        TSOrderDetailActivity detail = openWith("{\"btnType\":\"14\",\"btnName\":\"申请售后\","
                + "\"btnUrl\":\"http://localhost/afterSale.html?orderId=10001\"}");
        WebPages.start();

        detail.findViewById(R.id.btn_0).performClick();

        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/afterSale.html?orderId=10001", page.getStringExtra("background"));
    }
}

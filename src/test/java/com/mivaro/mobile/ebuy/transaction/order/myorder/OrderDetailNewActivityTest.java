package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailNewActivityTest extends TransactionScreenTest {

    private static final String DETAIL = "{\"retCode\":\"0\",\"orderId\":\"1001\",\"omsOrderId\":\"OMS1001\",\"orderType\":\"0\","
            + "\"vendorCode\":\"V01\",\"vendorName\":\"甲店\",\"transStatus\":\"待付款\","
            + "\"receiveInfo\":{\"receiverName\":\"张三\",\"receiverTel\":\"13800001234\",\"receiverAddr\":\"南京市\"},"
            + "\"payInfo\":{\"payAmt\":\"99.00\",\"productAmt\":\"99.00\"},"
            + "\"itemList\":[{\"partNumber\":\"P1\",\"productName\":\"商品一\",\"qty\":\"1\",\"price\":\"99.00\"}],"
            + "\"orderBtnList\":[{\"btnType\":\"13\",\"btnName\":\"取消订单\"}]}";

    private OrderDetailNewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class);
        intent.putExtra("orderId", "1001");
        intent.putExtra("omsOrderId", "OMS1001");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        return Robolectric.buildActivity(OrderDetailNewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndCancelsIt() throws Exception {
        answer("v2/order/queryOrderDetail.do", DETAIL);
        answer("onlineOrder/cancelOrder.do", "{\"isSuccess\":\"1\"}");
        final OrderDetailNewActivity detail = open();

        String request = awaitRequest("v2/order/queryOrderDetail.do");
        assertTrue(request, request.contains("orderId=1001") && request.contains("omsOrderId=OMS1001"));
        idleUntil(() -> detail.findViewById(R.id.relative_order_detail_content).getVisibility() == View.VISIBLE);
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.text_order_status)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.text_orderid)).getText().toString().contains("1001"));
        assertEquals("13800001234", ((TextView) detail.findViewById(R.id.text_contact_tel)).getText().toString());
        assertEquals("取消订单", ((TextView) detail.findViewById(R.id.btn_0)).getText().toString());

        detail.findViewById(R.id.btn_0).performClick();
        final String tag = new CustomDialog().getName();
        idleUntil(() -> detail.getFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) detail.getFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(com.mivaro.mobile.R.id.right_btn).performClick();

        String cancel = awaitRequest("onlineOrder/cancelOrder.do");
        assertTrue(cancel, cancel.contains("orderId=1001"));
    }

    @Test
    public void errorAnswerLeavesTheOrderHidden() throws Exception {
        answer("v2/order/queryOrderDetail.do", "{\"retCode\":\"1\",\"errMsg\":\"订单不存在\"}");
        final OrderDetailNewActivity detail = open();
        awaitRequest("v2/order/queryOrderDetail.do");
        idleUntil(() -> false);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.relative_order_detail_content).getVisibility());
    }
}

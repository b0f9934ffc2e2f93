package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OtherOrderRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TSOrderListActivityTest extends TransactionScreenTest {

    @Test
    public void firstPageOfOrdersIsAskedForAndShown() throws Exception {
        answer("v2/order/queryOrderList.do", OrderListNewActivityTest.TWO_ORDERS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderListActivity.class);
        user.setLoginState(true);
        final TSOrderListActivity list = Robolectric.buildActivity(TSOrderListActivity.class, intent).setup().get();

        String request = awaitRequest("v2/order/queryOrderList.do");
        assertTrue(request, request.contains("page=1"));
        idleUntil(() -> shows(list, "商品1001"));
        assertTrue(shows(list, "甲店"));
        assertTrue(shows(list, "取消订单"));
    }

    @Test
    public void otherOrdersGridLeadsToTheRechargeHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderListActivity.class);
        user.setLoginState(true);
        TSOrderListActivity list = Robolectric.buildActivity(TSOrderListActivity.class, intent).setup().get();

        OtherOrderRecyclerView others = (OtherOrderRecyclerView) list.findViewById(R.id.layout_other_content);
        assertEquals(View.VISIBLE, others.getVisibility());
        others.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        others.layout(0, 0, 1080, 1920);
        String recharge = list.getString(R.string.act_order_order_phone);
        for (int i = 0; i < others.getChildCount(); i++) {
            if (find(others.getChildAt(i), recharge) != null) {
                others.getChildAt(i).performClick();
            }
        }

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyPhonePayHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

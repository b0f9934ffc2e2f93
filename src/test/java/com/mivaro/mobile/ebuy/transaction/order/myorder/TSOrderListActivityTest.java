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
public class TSOrderListActivityTest extends TransactionScreenTest {

    @Test
    public void firstPageOfOrdersIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderListActivity.class);
        user.setLoginState(true);
        Robolectric.buildActivity(TSOrderListActivity.class, intent).setup();

        String request = awaitRequest("v2/order/queryOrderList.do");
        assertTrue(request, request.contains("page=1"));
    }
}

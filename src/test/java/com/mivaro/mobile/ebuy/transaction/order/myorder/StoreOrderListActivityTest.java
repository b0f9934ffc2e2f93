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
public class StoreOrderListActivityTest extends TransactionScreenTest {

    @Test
    public void firstPageOfStoreOrdersIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreOrderListActivity.class);
        user.setLoginState(true);
        Robolectric.buildActivity(StoreOrderListActivity.class, intent).setup();

        String request = awaitRequest("storeOrder/queryOrderList.do");
        assertTrue(request, request.contains("page=1"));
    }
}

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
public class StoreOrderDetailActivityTest extends TransactionScreenTest {

    @Test
    public void detailOfTheStoreOrderIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreOrderDetailActivity.class);
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        Robolectric.buildActivity(StoreOrderDetailActivity.class, intent).setup();

        String request = awaitRequest("storeOrder/queryOrderDetail.do");
        assertTrue(request, request.contains("OMS1"));
        assertTrue(request, request.contains("V01"));
    }
}

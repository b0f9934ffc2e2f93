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
public class TSOrderDetailActivityTest extends TransactionScreenTest {

    @Test
    public void detailOfTheOrderIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        Robolectric.buildActivity(TSOrderDetailActivity.class, intent).setup();

        String request = awaitRequest("queryOrderDetail.do");
        assertTrue(request, request.contains("orderId=10001"));
        assertTrue(request, request.contains("omsOrderId=OMS1"));
        assertTrue(request, request.contains("vendorCode=V01"));
    }
}

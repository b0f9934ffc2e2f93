package com.mivaro.mobile.ebuy.transaction.order.logistics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogisticsDetailActivityTest extends TransactionScreenTest {

    @Test
    public void logisticsOfTheOrderAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        intent.putExtra("omsOrderId", "OMS1");
        Robolectric.buildActivity(LogisticsDetailActivity.class, intent).setup();

        String request = awaitRequest("queryLogisticDetail.do");
        assertTrue(request, request.contains("vendorCode=V01"));
        assertTrue(request, request.contains("omsOrderId=OMS1"));
    }
}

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
public class LogisticsDetailNewInfoActivityTest extends TransactionScreenTest {

    @Test
    public void logisticsOfThePackageAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfoActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        intent.putExtra("omsItemId", "OI7");
        intent.putExtra("expNo", "SF9");
        user.setLoginState(true);
        Robolectric.buildActivity(LogisticsDetailNewInfoActivity.class, intent).setup();

        String request = awaitRequest("queryPkgLogisticDetail.do");
        assertTrue(request, request.contains("V01"));
    }
}

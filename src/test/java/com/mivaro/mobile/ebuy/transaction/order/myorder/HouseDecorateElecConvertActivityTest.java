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
public class HouseDecorateElecConvertActivityTest extends TransactionScreenTest {

    @Test
    public void certificatesOfTheOrderAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDecorateElecConvertActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        Robolectric.buildActivity(HouseDecorateElecConvertActivity.class, intent).setup();

        String request = awaitRequest("queryECertificate.do");
        assertTrue(request, request.contains("10001"));
        assertTrue(request, request.contains("V01"));
    }
}

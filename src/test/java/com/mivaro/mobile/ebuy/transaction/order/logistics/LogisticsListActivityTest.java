/*
 * Starts the package list screen with order, OMS order and vendor ids. It checks that the
 * queryOrderPkgList.do request sends vendorCode as a name=value pair.
 */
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
public class LogisticsListActivityTest extends TransactionScreenTest {

    @Test
    public void packagesOfTheOrderAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsListActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        // No reply is queued; only the outgoing request is looked at.
        Robolectric.buildActivity(LogisticsListActivity.class, intent).setup();

        String request = awaitRequest("queryOrderPkgList.do");
        // Only vendorCode is checked; the other intent values are not asserted.
        assertTrue(request, request.contains("vendorCode=V01"));
    }
}

/*
 * Starts the invoice logistics detail screen with order, vendor and item ids in its intent. Using
 * awaitRequest from TransactionScreenTest, it checks that the queryInvoiceLogisticDetail.do
 * request carries all three as name=value pairs.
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
public class InvoiceLogisticsDetailActivityTest extends TransactionScreenTest {

    @Test
    public void invoiceLogisticsOfTheItemAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceLogisticsDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        intent.putExtra("omsItemId", "OI7");
        // setup() takes the activity through its start-up steps; the request is sent during them,
        // as the wait that follows relies on.
        Robolectric.buildActivity(InvoiceLogisticsDetailActivity.class, intent).setup();

        // The request text is also each assertion's failure message, so a miss shows what was
        // actually sent.
        String request = awaitRequest("queryInvoiceLogisticDetail.do");
        assertTrue(request, request.contains("orderId=10001"));
        assertTrue(request, request.contains("vendorCode=V01"));
        assertTrue(request, request.contains("omsItemId=OI7"));
    }
}

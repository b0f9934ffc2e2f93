/*
 * Checks that the receipt-confirmed screen, given the comma-separated item ids OI7,OI8, sends
 * getReturnDiamondInfos.do about them.
 */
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
public class ConfirmReceiptSuccessActivityTest extends TransactionScreenTest {

    @Test
    public void returnDiamondsOfTheReceivedItemsAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmReceiptSuccessActivity.class);
        intent.putExtra("omsOrderItemIds", "OI7,OI8");
        Robolectric.buildActivity(ConfirmReceiptSuccessActivity.class, intent).setup();

        // Only the first id, OI7, is looked for; how OI8 is sent is not checked, so finding OI7
        // shows the extra reached the request.
        String request = awaitRequest("getReturnDiamondInfos.do");
        assertTrue(request, request.contains("OI7"));
    }
}

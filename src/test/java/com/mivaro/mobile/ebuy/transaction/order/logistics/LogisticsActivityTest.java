/*
 * Marks the user as logged in and starts the logistics screen with an empty intent. It checks that
 * the first queryOrderList.do request asks for orders in status waitReceive, page 1.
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
public class LogisticsActivityTest extends TransactionScreenTest {

    @Test
    public void ordersWaitingForReceiptAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class);
        // Set before the activity is built so the screen sees a logged-in user from its first
        // step.
        user.setLoginState(true);
        Robolectric.buildActivity(LogisticsActivity.class, intent).setup();

        String request = awaitRequest("queryOrderList.do");
        assertTrue(request, request.contains("status=waitReceive"));
        // The first load asks for page 1, not page 0.
        assertTrue(request, request.contains("page=1"));
    }
}

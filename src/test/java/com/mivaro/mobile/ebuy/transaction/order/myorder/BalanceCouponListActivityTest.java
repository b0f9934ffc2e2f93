/*
 * Checks that opening the balance-coupon list for order 10001 of vendor V01 makes the screen send
 * queryOrderCouponInfo.do with the order id; the server, awaitRequest and the rest of the wiring
 * come from TransactionScreenTest.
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
public class BalanceCouponListActivityTest extends TransactionScreenTest {

    @Test
    public void balanceCouponsOfTheOrderAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceCouponListActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        Robolectric.buildActivity(BalanceCouponListActivity.class, intent).setup();

        // The returned request text doubles as the failure message, so a miss shows what was
        // actually sent.
        String request = awaitRequest("queryOrderCouponInfo.do");
        assertTrue(request, request.contains("10001"));
    }
}

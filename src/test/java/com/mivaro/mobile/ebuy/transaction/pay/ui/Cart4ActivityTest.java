package com.mivaro.mobile.ebuy.transaction.pay.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cart4ActivityTest extends TransactionScreenTest {

    @Test
    public void paidOrderDetailIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cart4Activity.class);
        intent.putExtra("pay_orderId", "10001");
        user.setLoginState(true);
        Robolectric.buildActivity(Cart4Activity.class, intent).setup();

        String request = awaitRequest("v2/pay/paySuccess.do");
        assertTrue(request, request.contains("orderIds=10001"));
    }
}

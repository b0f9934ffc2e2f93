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
public class Cart3ActivityTest extends TransactionScreenTest {

    @Test
    public void payMethodsOfTheOrderAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cart3Activity.class);
        intent.putExtra("orderId", "10001");
        user.setLoginState(true);
        Robolectric.buildActivity(Cart3Activity.class, intent).setup();

        String request = awaitRequest("mobile/v3/pay/queryPayMethods.do");
        assertTrue(request, request.contains("orderIds=10001"));
    }
}

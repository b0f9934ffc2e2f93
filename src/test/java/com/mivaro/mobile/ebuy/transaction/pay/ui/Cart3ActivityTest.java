/*
 * Answers the pay-methods query with an amount of 99.00 and opens the cart3 screen for order 10001
 * as a signed-in user. It checks that the order id is sent as orderIds. It then checks that both
 * the price field and the pay button show ¥99.00, the button text being the pay-button string
 * resource followed by the amount.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cart3ActivityTest extends TransactionScreenTest {

    @Test
    public void payMethodsOfTheOrderAreAskedForAndTheAmountIsOnThePayButton() throws Exception {
        answer("mobile/v3/pay/queryPayMethods.do", "{\"retCode\":\"0\",\"payAmt\":\"99.00\",\"eppParamStr\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cart3Activity.class);
        intent.putExtra("orderId", "10001");
        user.setLoginState(true);
        final Cart3Activity screen = Robolectric.buildActivity(Cart3Activity.class, intent).setup().get();

        String request = awaitRequest("mobile/v3/pay/queryPayMethods.do");
        assertTrue(request, request.contains("orderIds=10001"));
        // The screen fills its views only after the answer is handled, so the test waits until the
        // amount appears before reading the views.
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "¥99.00");
            }
        });
        assertEquals("¥99.00", ((TextView) screen.findViewById(R.id.tv_order_price)).getText().toString());
        // The expected button text is the resource text plus "¥99.00", for example "<pay
        // label>¥99.00".
        assertEquals(screen.getString(R.string.act_cart3_pay_epp_sn_text) + "¥99.00",
                ((TextView) screen.findViewById(R.id.bt_pay)).getText().toString());
    }
}

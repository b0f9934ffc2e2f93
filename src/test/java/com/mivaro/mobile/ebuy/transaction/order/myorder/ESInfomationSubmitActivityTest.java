/*
 * Checks that the certification submit screen, opened for order 10001 with a logged-in user, sends
 * queryCertificationInfo.do with the order id.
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
public class ESInfomationSubmitActivityTest extends TransactionScreenTest {

    @Test
    public void certificationOfTheOrderIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESInfomationSubmitActivity.class);
        intent.putExtra("orderId", "10001");
        // Set before the activity is built, because setup() runs its creation and the request is
        // only looked for afterwards.
        user.setLoginState(true);
        Robolectric.buildActivity(ESInfomationSubmitActivity.class, intent).setup();

        String request = awaitRequest("queryCertificationInfo.do");
        assertTrue(request, request.contains("10001"));
    }
}

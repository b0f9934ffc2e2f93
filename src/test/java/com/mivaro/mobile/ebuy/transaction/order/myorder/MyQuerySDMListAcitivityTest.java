/*
 * Checks that the bill list screen, opened with queryCode 02 and a logged-in user, sends
 * queryFeePayOrderList.do with typeCode=02.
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
public class MyQuerySDMListAcitivityTest extends TransactionScreenTest {

    @Test
    public void billsOfTheChosenKindAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuerySDMListAcitivity.class);
        intent.putExtra("queryCode", "02");
        user.setLoginState(true);
        Robolectric.buildActivity(MyQuerySDMListAcitivity.class, intent).setup();

        String request = awaitRequest("queryFeePayOrderList.do");
        // The extra is named queryCode but reaches the server as typeCode, so renaming either side
        // breaks this check.
        assertTrue(request, request.contains("typeCode=02"));
    }
}

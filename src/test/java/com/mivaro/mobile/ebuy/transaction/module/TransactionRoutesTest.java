/*
 * Sends page codes through the static BaseModule.pageRouter rather than a router instance, so
 * finding the right handler for a code is part of what is checked. Code 274003 opens Cart4Activity
 * and copies pay_orderId, and 274001 opens Cart3Activity and copies orderId. Code 271001 opens no
 * screen and ends on the "活动已结束" toast.
 */
package com.mivaro.mobile.ebuy.transaction.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity;
import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4Activity;
import com.mivaro.mobile.module.BaseModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The transaction pages as the app's own module manager routes them.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionRoutesTest {

    /**
     * A fresh activity per test instance, so each test reads only the intents it started itself.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void payNowAndPointsPayOpenThePayPages() {
        Bundle pay = new Bundle();
        pay.putString("pay_orderId", "P100");
        // The extra is copied to the started intent under the same key.
        BaseModule.pageRouter(activity, 0, 274003, pay);
        Intent cart4 = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cart4Activity.class.getName(), cart4.getComponent().getClassName());
        assertEquals("P100", cart4.getStringExtra("pay_orderId"));

        Bundle order = new Bundle();
        order.putString("orderId", "O7");
        BaseModule.pageRouter(activity, 0, 274001, order);
        Intent cart3 = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cart3Activity.class.getName(), cart3.getComponent().getClassName());
        assertEquals("O7", cart3.getStringExtra("orderId"));
    }

    @Test
    public void cartPageThatTheAppDoesNotHoldEndsOnTheNotice() {
        // a toast is not repeated within 2 s of the clock, which starts again in each test: an earlier test's goes
        com.mivaro.mobile.components.toast.SuningToaster.updateToastStrategy(null);
        // Null bundle; the outcome is read from the latest toast text, not from a started intent.
        BaseModule.pageRouter(activity, 0, 271001, null);

        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }
}

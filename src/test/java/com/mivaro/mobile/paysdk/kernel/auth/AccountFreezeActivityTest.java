/*
 * Tests the account freeze screen as AccountFreezeManager starts it. setUp starts a freeze from a
 * plain caller activity, takes the intent that was launched, and builds the screen from it, so the
 * screen carries the manager's message. One test confirms, follows the unfreeze page that opens,
 * and dispatches SUCCESS through BusinessCallManager. The other presses back. Both check the
 * result that reaches the callback and that the screen finishes.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.AccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.BusinessCallManager;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountFreezeActivityTest {

    private final List<KernelConfig.SDKResult> results = new ArrayList<>();
    private AccountFreezeActivity activity;

    @Before
    public void setUp() {
        // The pay kernel is given the application context before the manager starts the screen.
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The message passed here is what the screen shows as its tip. Every result the screen
        // reports is collected in results.
        AccountFreezeManager.getInstance().startAccountFreeze(caller, "账户已冻结", true, true,
                new AccountFreezeManager.FundFreezeCallback() {
                    @Override
                    public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                        results.add(result);
                    }
                });
        // Robolectric records started activities without launching them, so the screen is built by
        // hand from the recorded intent.
        Intent started = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(AccountFreezeActivity.class, started).setup().get();
    }

    @Test
    public void unfreezeRunsThroughTheUnfreezePageAndReportsItsResult() {
        assertEquals("账户已冻结", ((TextView) activity.findViewById(R.id.pay_kernel_tip_message)).getText().toString());
        assertEquals("更换手机号并解冻", ((Button) activity.findViewById(R.id.pay_kernel_tip_confirm)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_kernel_tip_second).getVisibility());

        activity.findViewById(R.id.pay_kernel_tip_confirm).performClick();

        // Confirming marks the manager as freezing and opens a page whose url extra is the
        // configured unfreeze parameter.
        assertTrue(AccountFreezeManager.getInstance().isFreezing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigManager.getInstance().unfreezeParam, page.getStringExtra("url"));

        // The unfreeze page's result comes back through BusinessCallManager. SUCCESS ends the
        // freeze, reaches the callback and closes the screen.
        BusinessCallManager.getInstance().dispatchResult(KernelConfig.SDKResult.SUCCESS);

        assertFalse(AccountFreezeManager.getInstance().isFreezing());
        assertEquals(KernelConfig.SDKResult.SUCCESS, results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReportsAbort() {
        // Leaving without confirming reports ABORT to the callback and finishes the screen.
        activity.onBackPressed();

        assertEquals(KernelConfig.SDKResult.ABORT, results.get(0));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the coupon verification dialog's move from its first step to its second. The test shows
 * the dialog with a message and a masked phone number, and clicks the step-one right button. It
 * then expects three things: the click reaches the listener, an SMS code request is sent, and once
 * the served reply is handled the first container is hidden and the second is shown.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CouponVerifyDialogTest extends TransactionScreenTest {

    /**
     * Set only by the step-one callback, so it records whether the dialog passed the right-hand
     * step-one click on to its listener.
     */
    private boolean stepOneSent;

    @Test
    public void sentCodeLeadsToTheSecondStep() throws Exception {
        // The reply served for the SMS code request that the dialog sends after step one; the test
        // expects step two to appear once this reply is handled.
        answer("sms/getSmsCodeMO.do", "{\"errcode\":\"1001\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponVerifyDialog dialog = new CouponVerifyDialog();
        Bundle args = new Bundle();
        args.putString("msg", "领券需要验证手机");
        args.putString("mobileNum", "138****5678");
        dialog.setArguments(args);
        dialog.setOnDialogClick(new CouponVerifyDialog.OnDialogClick() {
            @Override
            public void step1RightClickListener() {
                stepOneSent = true;
            }

            @Override
            public void step2LeftClickListener() {
            }

            @Override
            public void step2RightClickListener() {
            }
        });
        // Committing the pending fragment transaction and idling the main looper makes the
        // dialog's view exist before getView is called; without them the view would still be null.
        dialog.showAllowingStateLoss(activity.getFragmentManager(), dialog.getName());
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        final View content = dialog.getView();

        content.findViewById(R.id.step1_btn_dialog_right).performClick();
        assertTrue(stepOneSent);
        awaitRequest("sms/getSmsCodeMO.do");
        // Step two appears only after the reply has come back, so the test idles until the
        // container is visible instead of asserting straight away.
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return content.findViewById(R.id.step_2_dialog_container).getVisibility() == View.VISIBLE;
            }
        });

        assertEquals(View.GONE, content.findViewById(R.id.dialog1_container).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.step_2_dialog_container).getVisibility());
    }
}

/*
 * Checks the coupon-center SMS dialog. It shows the masked phone number from its arguments in a
 * prefixed label and shows the error line when an error message is passed. Confirming with an
 * empty code field leaves the dialog open and does not call the listener. Confirming with a typed
 * code hands that exact text to the listener and removes the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomCouponCenterSMSDialogTest extends TransactionScreenTest {

    /**
     * Holds the code handed to the confirm listener; it stays null until a confirm reaches the
     * listener, which is what the first click is checked against.
     */
    private String confirmed;

    @Test
    public void codeIsTakenOnlyWhenEntered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomCouponCenterSMSDialog dialog = new CustomCouponCenterSMSDialog();
        Bundle args = new Bundle();
        args.putString("phoneNum", "138****5678");
        // Because an error message is given in the arguments, the test expects the error tips line
        // to be visible when the dialog opens.
        args.putString("errorMsg", "验证码已过期");
        dialog.setArguments(args);
        dialog.setDialogConfirmClickListener(new CustomCouponCenterSMSDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirmClick(String sms) {
                confirmed = sms;
            }
        });
        dialog.show(activity.getFragmentManager());
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        View content = dialog.getView();

        assertEquals("验证码将发送至138****5678",
                ((TextView) content.findViewById(R.id.tv_coupon_center_sms_phone)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_coupon_center_sms_error_tips).getVisibility());

        // Confirming while the code field is still empty must neither call the listener nor close
        // the dialog.
        content.findViewById(R.id.tv_coupon_center_sms_confirm).performClick();
        assertNull(confirmed);
        assertTrue(dialog.isAdded());

        ((EditText) content.findViewById(R.id.et_coupon_center_sms)).setText("246810");
        content.findViewById(R.id.tv_coupon_center_sms_confirm).performClick();
        // Idling the main looper lets the dismissal be processed before isAdded is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("246810", confirmed);
        assertFalse(dialog.isAdded());
    }
}

/*
 * Shows the coupon-centre SMS dialog in a bare activity with a masked phone number as its
 * argument. It checks that the error tip stays GONE while no error has been reported, and that the
 * close icon removes the fragment.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class CustomCouponCenterSMSDialogTest extends TransactionScreenTest {

    @Test
    public void withoutAnErrorTheTipStaysHiddenAndCloseDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomCouponCenterSMSDialog dialog = new CustomCouponCenterSMSDialog();
        Bundle args = new Bundle();
        args.putString("phoneNum", "138****5678");
        dialog.setArguments(args);
        // Committing the transaction and idling the main looper are both needed before getView()
        // returns the built view.
        dialog.show(activity.getFragmentManager());
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        View content = dialog.getView();

        // Only the initial state is checked; nothing in this test reports an error.
        assertEquals(View.GONE, content.findViewById(R.id.tv_coupon_center_sms_error_tips).getVisibility());

        content.findViewById(R.id.iv_coupon_center_sms_close).performClick();
        // Dismissal is posted work, so the looper is idled before isAdded() is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}

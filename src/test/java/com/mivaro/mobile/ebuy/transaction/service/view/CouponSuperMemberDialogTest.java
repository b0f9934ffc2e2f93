/*
 * Shows the super-member coupon dialog with the formal-member tip flag on a plain activity. It
 * checks that confirm leaves the dialog showing and that cancel removes it from its fragment
 * manager. Each click is followed by idling the main looper so posted work finishes before the
 * assertion.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CouponSuperMemberDialogTest extends TransactionScreenTest {

    @Test
    public void joiningLeavesTheTipOpenAndCancelClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponSuperMemberDialog dialog = new CouponSuperMemberDialog();
        Bundle args = new Bundle();
        // The flag goes in through arguments set before show(), since a fragment's arguments must
        // be in place before it is added.
        args.putBoolean(CouponSuperMemberDialog.SHOW_FORMAL_MEMBER_TIP, true);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager());
        // Commits the show transaction so getView() is available for the clicks below.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Confirm does not dismiss the dialog, so it must still be showing.
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}

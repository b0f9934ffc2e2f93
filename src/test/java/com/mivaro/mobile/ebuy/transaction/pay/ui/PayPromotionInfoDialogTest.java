/*
 * Shows the payment promotion dialog with two coupon texts on a host activity. It checks that the
 * list holds one row per text, and that the confirm button dismisses the dialog so it is no longer
 * added to its fragment manager.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ElectronicInvoiceNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayPromotionInfoDialogTest extends TransactionScreenTest {

    @Test
    public void everyPromotionIsListedUntilConfirmed() {
        // This activity only serves as a SuningBaseActivity host for the dialog.
        SuningBaseActivity activity = Robolectric.buildActivity(ElectronicInvoiceNoticeActivity.class).setup().get();
        PayPromotionInfoDialog dialog = new PayPromotionInfoDialog();
        dialog.setCouponList(new ArrayList<>(Arrays.asList("易付宝立减5元", "铜板抵扣2元")));
        dialog.show(activity);
        // Commits the show transaction and runs posted main-thread work, so getView() is non-null
        // below.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        View content = dialog.getView();

        // Two texts given, so the adapter is expected to report 2 rows.
        assertEquals(2, ((ListView) content.findViewById(R.id.lv_promotion_content)).getAdapter().getCount());

        content.findViewById(R.id.text_confirm).performClick();
        // The dismissal is only finished once the main looper has run, so isAdded is checked after
        // idling.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}

/*
 * Checks that an address dialog built for district choice hides the town-or-store tab and starts
 * by requesting the province list. The dialog is committed and the looper idled before its view is
 * read.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddressDialogTest extends TransactionScreenTest {

    @Test
    public void districtChoiceStartsFromTheProvincesWithoutATownTab() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The district area type is the case under test; the builder's other area types are not
        // exercised here.
        AddressDialog dialog = new AddressDialog.Builder().setAreaType(AddressDialog.TYPE_DISTRICT).create();
        dialog.showAllowingStateLoss(activity.getFragmentManager(), dialog.getName());
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        View content = dialog.getView();

        assertEquals(View.GONE, content.findViewById(R.id.rb_dialog_sa_town_or_store).getVisibility());
        // The first request the dialog is expected to send is for the provinces, matching the
        // start of the district choice.
        awaitRequest("queryAddress__prov.html");
    }
}

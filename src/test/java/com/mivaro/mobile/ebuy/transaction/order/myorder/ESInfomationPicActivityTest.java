/*
 * Opens the certificate picture screen for order 10001 with a picture count of 2, clicks the first
 * picture slot and checks that a dialog is then showing. No server reply is awaited, so the click
 * handler alone must open the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ESInfomationPicActivityTest extends TransactionScreenTest {

    @Test
    public void aPictureSlotOffersTheChoiceOfPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESInfomationPicActivity.class);
        intent.putExtra(ESInfomationPicActivity.ES_ORDER_ID, "10001");
        intent.putExtra(ESInfomationPicActivity.ES_CERT_PIC_NUM, 2);
        ESInfomationPicActivity activity = Robolectric.buildActivity(ESInfomationPicActivity.class, intent)
                .setup().get();

        activity.findViewById(R.id.layout_es_info_img_one).performClick();

        // getLatestDialog returns the last dialog Robolectric recorded; if the click opened none
        // it would be null and this line would fail.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

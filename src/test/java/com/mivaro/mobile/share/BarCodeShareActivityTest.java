/*
 * Robolectric test that starts the barcode share activity with a url, title and desc, then checks
 * that the title is shown and that the barcode image view has been given a drawable.
 */
package com.mivaro.mobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.module.NoModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarCodeShareActivityTest {

    @Before
    public void setUp() {
        // Run before every test, so each activity starts with the same module setup.
        NoModules.build();
    }

    @Test
    public void linkIsShownAsQrCodeUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarCodeShareActivity.class);
        intent.putExtra("url", "http://localhost/invoice/10001");
        intent.putExtra("title", "电子发票");
        intent.putExtra("desc", "订单10001");
        BarCodeShareActivity activity = Robolectric.buildActivity(BarCodeShareActivity.class, intent).setup().get();

        assertEquals("电子发票", ((TextView) activity.findViewById(R.id.product_share_name)).getText().toString());
        // Only the drawable's presence is checked, not its content; desc is not asserted.
        assertNotNull(((ImageView) activity.findViewById(R.id.share_barcode)).getDrawable());
    }
}

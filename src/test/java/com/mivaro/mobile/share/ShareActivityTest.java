package com.mivaro.mobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SuningSP.init(app);
    }

    @Test
    public void panelListsTheDefaultWaysAndCopyPutsTitleAndLinkOnTheClipboard() {
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra("title", "Pot").putExtra("content", "A good pot")
                .putExtra("webpageUrl", "http://localhost/p/1");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        LinearLayout rowOne = (LinearLayout) activity.findViewById(R.id.share_layout_one_ll);
        LinearLayout rowTwo = (LinearLayout) activity.findViewById(R.id.share_layout_two_ll);
        // Default ways 1,2,3,4,5,6,8: five apps in the first row (5 has no item), copy in the second.
        assertEquals(5, rowOne.getChildCount());
        assertEquals(1, rowTwo.getChildCount());

        rowTwo.getChildAt(0).findViewById(R.id.item_parent_share_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Pot\t\thttp://localhost/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());

        ShareActivity empty = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class))
                .setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void barcodeScreenDrawsTheLinkAsQrCodeAndCloses() {
        Intent intent = new Intent(app, BarCodeShareActivity.class)
                .putExtra("url", "http://localhost/p/1").putExtra("title", "Pot").putExtra("desc", "A good pot");
        BarCodeShareActivity activity = Robolectric.buildActivity(BarCodeShareActivity.class, intent).setup().get();

        ImageView code = (ImageView) activity.findViewById(R.id.share_barcode);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_share_name).getVisibility());

        activity.findViewById(R.id.share_close).performClick();
        assertTrue(activity.isFinishing());
    }
}

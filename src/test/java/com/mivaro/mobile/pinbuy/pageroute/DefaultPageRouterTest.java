/*
 * Tests DefaultPageRouter's goods route, id 1214. A parameter of two codes joined by "_" must open
 * GoodsDetailActivity with the vendor and product codes as extras. An empty parameter must open
 * MainActivity on its pin home tab instead.
 */
package com.mivaro.mobile.pinbuy.pageroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.host.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultPageRouterTest {

    @Test
    public void theGoodsRouteOpensTheDetailScreenWithItsCodesOrHomeWithoutThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The parameter splits at "_" into the vendor code "0000000000" and the product code
        // "000000010123456789".
        new DefaultPageRouter(activity).route(0, 1214, "0000000000_000000010123456789");
        // Reading the next started intent consumes it, so the second route's intent is the next
        // one read below.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0000000000", detail.getStringExtra("pin_vendor_code"));
        assertEquals("000000010123456789", detail.getStringExtra("pin_product_code"));

        // With no codes there is nothing to show, so the route falls back to the home screen.
        new DefaultPageRouter(activity).route(0, 1214, "");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainActivity.TAB_ID_PIN_HOME, home.getStringExtra(MainActivity.MAIN_TAB_ID));
    }
}

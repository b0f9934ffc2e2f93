/*
 * Checks ShopManager's three screen launchers and two formatting helpers under Robolectric. One
 * base activity issues all three launches in turn. Each launch is read back from the shadow's
 * queue of started intents, so each read must come right after its own launch. The second test
 * pins down how shop codes are padded and how counts are shortened.
 */
package com.mivaro.mobile.cshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.CShopInfoActivity;
import com.mivaro.mobile.cshop.ui.GoodsCategoryActivity;
import com.mivaro.mobile.cshop.ui.GoodsSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopManagerTest {

    @Test
    public void shopPagesOpenTheirScreensWithTheExtrasTheScreensRead() {
        CShopBaseActivity activity = Robolectric.buildActivity(CShopBaseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        ShopManager.openShopInfo(activity, "0070001234", "2", true);
        // Shop info is started for a result, so it is read from the for-result queue. Its request
        // code is 1099.
        ShadowActivity.IntentForResult info = shadow.getNextStartedActivityForResult();
        assertEquals(CShopInfoActivity.class.getName(), info.intent.getComponent().getClassName());
        assertEquals(1099, info.requestCode);
        assertEquals("2", info.intent.getStringExtra("collectStatus"));

        ShopManager.openCategory(activity, "0070001234", false);
        Intent category = shadow.getNextStartedActivity();
        assertEquals(GoodsCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("0070001234", category.getStringExtra("shopId"));
        // The default of true means the assert passes only if the extra is really present and
        // false.
        assertFalse(category.getBooleanExtra("keyboard", true));

        // The final true is expected to come out as the fromGategory extra, spelled as the search
        // screen reads it.
        ShopManager.startGoodsSearch(activity, "0070001234", "search", "tea", "", "", "", true);
        Intent search = shadow.getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("tea", search.getStringExtra("keyword"));
        assertTrue(search.getBooleanExtra("fromGategory", false));
    }

    @Test
    public void onlyEightDigitShopCodesArePaddedAndLargeCountsShownInTenThousands() {
        // Only an eight-digit code gains two leading zeros to reach ten digits. A seven-digit code
        // stays as it is, and null gives an empty string.
        assertEquals("0012345678", ShopManager.padShopCode("12345678"));
        assertEquals("1234567", ShopManager.padShopCode("1234567"));
        assertEquals("", ShopManager.padShopCode(null));
        CShopBaseActivity activity = Robolectric.buildActivity(CShopBaseActivity.class).setup().get();
        // 12345 is 1.2345 ten-thousands and is shown with one decimal as 1.2万. Counts below ten
        // thousand are unchanged, and text that is not a number yields an empty string.
        assertEquals("1.2万", ShopManager.formatCountWithUnit(activity, "12345"));
        assertEquals("9999", ShopManager.formatCountWithUnit(activity, "9999"));
        assertEquals("", ShopManager.formatCountWithUnit(activity, "abc"));
    }
}

/*
 * Checks that display screens opened with their callers' extras stay open, and that the category
 * and welfare tabs attach to a running activity. Unlike the cart and share test, started
 * activities are not kept or destroyed at the end. Tabs are framework fragments, placed one after
 * another in the host's content view.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.pinbuy.display.pinbuy.category.CategoryFragment;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.FlashSaleMineActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.activity.CategoryThirdDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.activity.NewPersonEnjoyListActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.popularize.activity.share.GoodsShareActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.AboutActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.ModifyUserNameActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.SettingActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.UserInfoActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.activity.WelfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The display part's category and welfare tabs, and the screens they and the goods pages open.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayTabsAndScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen and sets it up to resumed and visible. The controller is dropped, so
     * nothing destroys the activity after the test.
     */
    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Fragment showIn(Activity host, Fragment tab) {
        // commitNow attaches the fragment before returning, so isAdded and getView can be read at
        // once. The container is android.R.id.content, so any running activity can host it.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Then runs the work the fragment posted to the main looper while starting.
        ShadowLooper.idleMainLooper();
        return tab;
    }

    @Test
    public void aThirdLevelCategoryOpensByItsId() {
        Intent intent = new Intent(app, CategoryThirdDetailActivity.class);
        // Both extras go in through one Bundle under the activity's own keys: the id as an int,
        // 12, and the title as a string.
        Bundle bundle = new Bundle();
        bundle.putInt(CategoryThirdDetailActivity.KEY_THIRD_CATEGORY_ID, 12);
        bundle.putString(CategoryThirdDetailActivity.KEY_THIRD_CATEGORY_TITLE, "Tea");
        intent.putExtras(bundle);
        assertFalse(start(CategoryThirdDetailActivity.class, intent).isFinishing());
    }

    @Test
    public void newPersonGroupsOpenForACategory() {
        Intent intent = new Intent(app, NewPersonEnjoyListActivity.class);
        // The category id is passed as the string "3", not as an int.
        intent.putExtra(NewPersonEnjoyListActivity.CATE_ID, "3");
        assertFalse(start(NewPersonEnjoyListActivity.class, intent).isFinishing());
    }

    @Test
    public void goodsShareOpensWithTheGoods() {
        Intent intent = new Intent(app, GoodsShareActivity.class);
        intent.putExtra("actId", "A1");
        intent.putExtra("itemCode", "000000000101");
        intent.putExtra("venderCode", "0000000000");
        intent.putExtra("itemName", "Tea");
        intent.putExtra("singlebuy_price", "12.00");
        // The extra types matter here: the group price is a double while the single price is a
        // string. picList is an empty ArrayList, so the screen must open with no pictures.
        intent.putExtra("pingou_price", 9.9d);
        intent.putExtra("pingou_share_url", "http://localhost/share");
        intent.putExtra("picList", new ArrayList<Object>());
        assertFalse(start(GoodsShareActivity.class, intent).isFinishing());
    }

    @Test
    public void aboutAndSettingsOpen() {
        assertFalse(start(AboutActivity.class, new Intent(app, AboutActivity.class)).isFinishing());
        assertFalse(start(SettingActivity.class, new Intent(app, SettingActivity.class)).isFinishing());
    }

    @Test
    public void flashSaleBookingsAndProfileScreensOpen() {
        assertFalse(start(FlashSaleMineActivity.class, new Intent(app, FlashSaleMineActivity.class)).isFinishing());
        assertFalse(start(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).isFinishing());
        assertFalse(start(ModifyUserNameActivity.class, new Intent(app, ModifyUserNameActivity.class)).isFinishing());
    }

    @Test
    public void categoryAndWelfareTabsShowInAGroupBuyScreen() {
        Activity host = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        // Both tabs go into the same AboutActivity's content view, with the welfare tab added over
        // the category tab. The test only needs the welfare tab's view to have been created.
        assertTrue(showIn(host, new CategoryFragment()).isAdded());
        assertNotNull(showIn(host, new WelfFragment()).getView());
    }
}

/*
 * Opens four display screens with the extras their callers pass and checks that none closes
 * itself. The share screen is opened from the exact intent that AboutActivity.toShare starts.
 * Every controller built by start is kept in opened and destroyed after the test, so no screen
 * outlives it.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.AboutActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The display part's group, cart, free-enjoy and share screens, opened the way their callers
 * open them.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayGoodsAndCartScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Controllers of every screen this test started, in start order; only closeScreens reads them.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Activity start(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        // Recorded before setup runs, so a screen whose creation throws is still destroyed in
        // teardown.
        opened.add(controller);
        // setup takes the activity to resumed and visible, so isFinishing afterwards tells whether
        // its own start-up closed it.
        return controller.setup().get();
    }

    /** The screens listen for login events while they live: they are closed, so a later test's login reaches none of them */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.destroy();
        }
    }

    /**
     * An AboutActivity serves only as a running activity to call toShare on and to read started
     * intents from.
     */
    private AboutActivity host() {
        return (AboutActivity) start(AboutActivity.class, new Intent(app, AboutActivity.class));
    }

    @Test
    public void aGroupOpensByItsId() {
        Intent intent = new Intent(app, GroupDetailActivity.class);
        intent.putExtra("groupId", "G1");
        assertFalse(start(GroupDetailActivity.class, intent).isFinishing());
    }

    @Test
    public void theCartOpensWithItsSource() {
        Intent intent = new Intent(app, ShopCartActivity.class);
        // The cart gets its source under Constants.SECONDARYFROM, as its caller sets it.
        intent.putExtra(Constants.SECONDARYFROM, "group");
        assertFalse(start(ShopCartActivity.class, intent).isFinishing());
    }

    @Test
    public void theFreeEnjoyListOpens() {
        assertFalse(start(GroupFreeEnjoyListActivity.class, new Intent(app, GroupFreeEnjoyListActivity.class)).isFinishing());
    }

    @Test
    public void sharingOpensTheShareScreen() {
        AboutActivity host = host();
        // toShare starts the share screen itself, and the next started intent is taken so its
        // extras are exactly the ones toShare sets.
        host.toShare(host, "Tea", "Good tea", "", "", "http://localhost/g", "", 0, "", "", -1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(start(ShareActivity.class, intent).isFinishing());
    }
}

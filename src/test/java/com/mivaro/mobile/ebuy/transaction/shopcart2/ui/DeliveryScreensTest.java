/*
 * Checks that the cart service's delivery choice starts the address selection screen, and that it
 * and its related edit and self-pick screens open without finishing themselves. Every controller
 * built here is recorded so the after-hook can tear each screen down.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeliveryScreensTest {

    /**
     * Every controller created through opens, kept so that closeScreens can pause, stop and
     * destroy each one after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // the screens listen on the app's event bus until they are destroyed
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Takes a screen through setup (create, start and resume), records its controller for
     * teardown, and returns true when the activity has not called finish along the way, for
     * example because of a missing or rejected extra.
     */
    private <T extends Activity> boolean opens(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return !controller.get().isFinishing();
    }

    @Test
    public void cartServiceOpensTheDeliveryChoiceWhichOpensItsEditAndPickUpScreens() {
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("from", "PINGO");
        // Request code 7 and a bundle marked as coming from PINGO; the test expects the started
        // intent to target SelectDeliveryInfoActivity.
        new Cart2Service().selectDelivery(cart, 7, bundle);
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(SelectDeliveryInfoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(opens(SelectDeliveryInfoActivity.class, started));

        Intent edit = new Intent(cart, UpdateDeliveryInfoActivity.class);
        edit.putExtra("action_type", 1);
        assertTrue(opens(UpdateDeliveryInfoActivity.class, edit));
        Intent sites = new Intent(cart, SelfPickAddressListActivity.class);
        assertTrue(opens(SelfPickAddressListActivity.class, sites));
        Intent site = new Intent(cart, SelfPickAddressDetailActivity.class);
        assertTrue(opens(SelfPickAddressDetailActivity.class, site));
    }
}

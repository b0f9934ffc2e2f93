package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeliveryScreensTest {

    @Test
    public void cartServiceOpensTheDeliveryChoiceWhichOpensItsEditAndPickUpScreens() {
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("from", "PINGO");
        new Cart2Service().selectDelivery(cart, 7, bundle);
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(SelectDeliveryInfoActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(SelectDeliveryInfoActivity.class, started).setup().get().isFinishing());

        Intent edit = new Intent(cart, UpdateDeliveryInfoActivity.class);
        edit.putExtra("action_type", 1);
        assertFalse(Robolectric.buildActivity(UpdateDeliveryInfoActivity.class, edit).setup().get().isFinishing());
        Intent sites = new Intent(cart, SelfPickAddressListActivity.class);
        assertFalse(Robolectric.buildActivity(SelfPickAddressListActivity.class, sites).setup().get().isFinishing());
        Intent site = new Intent(cart, SelfPickAddressDetailActivity.class);
        assertFalse(Robolectric.buildActivity(SelfPickAddressDetailActivity.class, site).setup().get().isFinishing());
    }
}

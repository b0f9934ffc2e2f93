/*
 * Calls TransactionPageRouter.route directly with a page code and bundle, then reads through
 * Robolectric's shadow which intent, if any, the activity started. Code 270002 opens the order
 * list on the waitReceive tab, and 270004 opens order detail only when both orderId and vendorCode
 * are given. Codes 1033 and 1035 unpack ids packed into one adId string. route returns false
 * whenever it opens nothing.
 */
package com.mivaro.mobile.ebuy.transaction.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfoActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionPageRouterTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity and no started
     * intent carries across.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TransactionPageRouter router = new TransactionPageRouter();

    @Test
    public void orderPagesOpenTheirScreens() {
        // A null bundle is accepted and still yields orderStatus "waitReceive".
        assertTrue(router.route(activity, 0, 270002, null));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("waitReceive", list.getStringExtra("orderStatus"));

        Bundle order = new Bundle();
        order.putString("orderId", "10001");
        order.putString("vendorCode", "V01");
        assertTrue(router.route(activity, 0, 270004, order));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10001", detail.getStringExtra("orderId"));
        // omsOrderId was never put in the bundle, yet arrives as "" rather than null.
        assertEquals("", detail.getStringExtra("omsOrderId"));
    }

    @Test
    public void detailWithoutItsVendorAndUnknownPagesOpenNothing() {
        Bundle order = new Bundle();
        order.putString("orderId", "10001");
        // orderId alone is not enough: without vendorCode the detail page is refused.
        assertFalse(router.route(activity, 0, 270004, order));
        // An unknown code in the same range and code 0 are both refused.
        assertFalse(router.route(activity, 0, 270999, null));
        assertFalse(router.route(activity, 0, 0, null));
        // A null next intent shows that none of the three refused calls started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oldOrderPagesReadTheirPackedId() {
        Bundle order = new Bundle();
        // "10001_V01" is split at the underscore into orderId "10001" and vendorCode "V01".
        order.putString("adId", "10001_V01");
        assertTrue(router.route(activity, 0, 1033, order));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TSOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10001", detail.getStringExtra("orderId"));
        assertEquals("V01", detail.getStringExtra("vendorCode"));

        Bundle item = new Bundle();
        // Star-separated fields: position 0 gives omsItemId "OI1", 1 gives omsOrderId "OMS1", 3
        // gives orderId "10001" and 7 gives vendorCode "V01"; the "x" fields are not checked.
        item.putString("adId", "OI1*OMS1*x*10001*x*x*x*V01");
        assertTrue(router.route(activity, 0, 1035, item));
        Intent logistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsDetailNewInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("OI1", logistics.getStringExtra("omsItemId"));
        assertEquals("OMS1", logistics.getStringExtra("omsOrderId"));
        assertEquals("10001", logistics.getStringExtra("orderId"));
        assertEquals("V01", logistics.getStringExtra("vendorCode"));
    }
}

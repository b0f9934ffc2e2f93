/*
 * Opens group-buy screens and checks that each stays open after setup. The sold-out
 * recommendations screen is reached the way a search page reaches it: the page calls
 * toSoldOutPage, and the screen is built from the intent that call starts. The other screens get
 * the extras their callers would set, often as empty collections.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.CommentDetailImageSwitcherActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.SoldOutRecActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinUseCouponActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ImageInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.InviteNewActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.activity.OrderDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity.InvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyDisplayScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup takes the screen to resumed and visible. The controller is not kept, so the activity
     * is never destroyed here.
     */
    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aSoldOutGroupOpensItsRecommendations() {
        PinSearchActivity page = Robolectric.buildActivity(PinSearchActivity.class, new Intent(app, PinSearchActivity.class)).setup().get();
        // The intent that toSoldOutPage starts is read back and must name SoldOutRecActivity
        // before it is used to build that screen.
        page.toSoldOutPage("1001");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SoldOutRecActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(start(SoldOutRecActivity.class, intent).isFinishing());
    }

    @Test
    public void couponChoiceOpensWithTheCartLists() {
        Intent intent = new Intent(app, PinUseCouponActivity.class);
        // The coupon screen reads three collections. All are empty here, the third one a HashMap,
        // so the screen must open with no coupons at all.
        intent.putExtra("pin_useful_coupon_list", new ArrayList<Object>());
        intent.putExtra("pin_unuseful_coupon_list", new ArrayList<Object>());
        intent.putExtra("pin_success_coupon_list", new HashMap<String, Object>());
        assertFalse(start(PinUseCouponActivity.class, intent).isFinishing());
    }

    @Test
    public void invoiceOpensForAPerson() {
        Intent intent = new Intent(app, InvoiceActivity.class);
        // The invoice type arrives as the string "0".
        intent.putExtra("isPersonOrBussiness", "0");
        assertFalse(start(InvoiceActivity.class, intent).isFinishing());
    }

    @Test
    public void inviteNewOpens() {
        // This screen and the orders screen are opened with no extras at all.
        assertFalse(start(InviteNewActivity.class, new Intent(app, InviteNewActivity.class)).isFinishing());
    }

    @Test
    public void ordersOpen() {
        assertFalse(start(OrderActivity.class, new Intent(app, OrderActivity.class)).isFinishing());
    }

    @Test
    public void anOrderOpensByItsId() {
        Intent intent = new Intent(app, OrderDetailActivity.class);
        // The order id is a string extra under order_detail_id.
        intent.putExtra("order_detail_id", "10001");
        assertFalse(start(OrderDetailActivity.class, intent).isFinishing());
    }

    @Test
    public void commentPicturesOpenWithTheirList() {
        Intent intent = new Intent(app, CommentDetailImageSwitcherActivity.class);
        // The screen gets zero images and position 1, a position past an empty list, and must
        // still not close.
        intent.putExtra("imageNum", 0);
        intent.putExtra("position", 1);
        intent.putExtra("imgUrl", new ArrayList<ImageInfoBean>());
        assertFalse(start(CommentDetailImageSwitcherActivity.class, intent).isFinishing());
    }
}

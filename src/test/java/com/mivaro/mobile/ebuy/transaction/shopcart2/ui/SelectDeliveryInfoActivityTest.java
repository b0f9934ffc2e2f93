package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/**
 * The group-buy order page's address choice: the user's addresses from the server, one chosen and
 * confirmed for the group-buy order.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDeliveryInfoActivityTest extends TransactionScreenTest {

    private static final String ADDRESSES = "{\"code\":\"1\",\"data\":[{\"addressID\":\"A1\",\"provinceName\":\"江苏\","
            + "\"cityCode\":\"025\",\"cityName\":\"南京\",\"districtCode\":\"01\",\"districtName\":\"玄武区\",\"townCode\":\"001\","
            + "\"townName\":\"孝陵卫街道\",\"detailAddress\":\"中山路8号\",\"receiverName\":\"张三\",\"receiverMobile\":\"13800000000\","
            + "\"deliveryRegionCode\":\"R1\",\"defaultAddress\":\"1\"}]}";

    private SelectDeliveryInfoActivity openFromTheOrderPage() {
        user.setLoginState(true);
        answer("address/private/queryContacts.do", ADDRESSES);
        Activity orderPage = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("from", "PINGO");
        new Cart2Service().selectDelivery(orderPage, 7, bundle);
        Intent started = shadowOf(orderPage).getNextStartedActivity();
        return Robolectric.buildActivity(SelectDeliveryInfoActivity.class, started).setup().get();
    }

    @Test
    public void listsTheServersAddressesAndHandsTheConfirmedOneBack() throws Exception {
        answer("cart/gateway/app/confDeliInfo.do", "{\"code\":\"1\",\"freight\":\"0\"}");
        final SelectDeliveryInfoActivity screen = openFromTheOrderPage();
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "中山路8号");
            }
        });
        assertTrue(shows(screen, "张三"));

        screen.onChildClick((ExpandableListView) screen.findViewById(R.id.lv_cart2_sa), null, 0, 0, 0);
        String confirm = awaitRequest("cart/gateway/app/confDeliInfo.do");
        assertTrue(confirm, confirm.contains("cityCode=025") && confirm.contains("regionCode=R1"));
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        DeliveryInfo chosen = shadowOf(screen).getResultIntent().getParcelableExtra("delivery_info");
        assertEquals("张三", chosen.getReceiverName());
    }

    @Test
    public void refusedAddressStaysWithTheServersReason() throws Exception {
        answer("cart/gateway/app/confDeliInfo.do", "{\"code\":\"0\",\"msg\":\"该地址不支持配送\"}");
        final SelectDeliveryInfoActivity screen = openFromTheOrderPage();
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "中山路8号");
            }
        });

        screen.onChildClick((ExpandableListView) screen.findViewById(R.id.lv_cart2_sa), null, 0, 0, 0);
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("该地址不支持配送(0)", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void addressWithoutStockForTheCartIsToldAndTheListStays() throws Exception {
        user.setLoginState(true);
        answer("address/private/queryContacts.do", ADDRESSES);
        answer("cart2/private/recDeliveryForHide.do", "{\"data\":{\"cartHeadInfo\":{\"isSuccess\":\"N\"},"
                + "\"errorInfos\":[{\"itemNo\":\"1\",\"errorCode\":\"CSC-22-0001\",\"errorMessage\":\"商品无货\"}]}}");
        Activity cartPage = Robolectric.buildActivity(Activity.class).setup().get();
        new Cart2Service().selectDelivery(cartPage, 7, new Bundle());
        final SelectDeliveryInfoActivity screen = Robolectric.buildActivity(SelectDeliveryInfoActivity.class,
                shadowOf(cartPage).getNextStartedActivity()).setup().get();
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "中山路8号");
            }
        });

        screen.onChildClick((ExpandableListView) screen.findViewById(R.id.lv_cart2_sa), null, 0, 0, 0);
        awaitRequest("cart2/private/recDeliveryForHide.do");
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(screen.getString(R.string.act_cart2_delivery_nostock), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void editedAddressIsSavedAndConfirmed() throws Exception {
        answer("address/private/modifyContact.do", "{\"code\":\"1\",\"data\":{\"address\":{\"addressID\":\"A1\","
                + "\"cityCode\":\"025\",\"cityName\":\"南京\",\"detailAddress\":\"珠江路9号\",\"receiverName\":\"张三\","
                + "\"receiverMobile\":\"13800000000\",\"deliveryRegionCode\":\"R1\"}}}");
        answer("cart/gateway/app/confDeliInfo.do", "{\"code\":\"1\"}");
        final SelectDeliveryInfoActivity list = openFromTheOrderPage();
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(list, "中山路8号");
            }
        });
        list.onItemEditClick(1, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        final UpdateDeliveryInfoActivity editor = Robolectric.buildActivity(UpdateDeliveryInfoActivity.class, edit).setup().get();
        assertEquals("张三", ((EditText) editor.findViewById(R.id.et_cart2_ea_receiver_name)).getText().toString());

        ((EditText) editor.findViewById(R.id.et_cart2_ea_address_content)).setText("珠江路9号");
        editor.findViewById(R.id.btn_cart2_ea_save_and_use).performClick();
        String saved = URLDecoder.decode(awaitRequest("address/private/modifyContact.do"), "UTF-8");
        assertTrue(saved, saved.contains("opType=2") && saved.contains("addressID=A1") && saved.contains("珠江路9号"));
        awaitRequest("cart/gateway/app/confDeliInfo.do");
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return editor.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}

package com.mivaro.mobile.pinbuy.business.shopcart.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift cards of an order, opened as the order page's gift-card row opens them, list the cards
 * that the server finds usable, with their balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PinSNCardActivityTest {

    private static final String CARDS = "/pin-buy/pgs/cart/private/app/queryGiftCardList.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theUsableGiftCardsOfTheServerAreListed() throws Exception {
        server.answer(CARDS, "{\"code\":\"1\",\"data\":{\"useCardFlag\":\"1\",\"useableCardList\":[{\"cardNo\":\"C1\","
                + "\"cardBalance\":\"5000\",\"cardCatalog\":\"1\",\"cardCatalogName\":\"Tea card\",\"expireDate\":\"2027-01-01\","
                + "\"useRange\":\"All goods\",\"chooseStatus\":\"0\"}],\"unusableCardList\":[]}}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Intent open = new Intent(SuningApplication.getInstance(), PinSNCardActivity.class)
                .putExtra(PinSNCardActivity.PARAM_ACT_ID, "A1").putExtra(PinSNCardActivity.PARAM_SELECTED_COUNT, 1);
        Activity cards = Robolectric.buildActivity(PinSNCardActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(CARDS));
        View screen = GroupBuyServer.layOut(cards);
        assertNotNull(GroupBuyServer.find(screen, null, "Tea card"));
        assertNotNull(GroupBuyServer.find(screen, null, "50.00"));
        assertNotNull(GroupBuyServer.find(screen, null, "2027-01-01"));
        // the tabs hold their names
        assertNotNull(GroupBuyServer.find(screen.findViewById(R.id.layout_use_card_tab), null, "可用礼品卡"));
    }

    @Test
    public void aUsableGiftCardWithoutBalanceIsListed() throws Exception {
        server.answer(CARDS, "{\"code\":\"1\",\"data\":{\"useCardFlag\":\"1\",\"useableCardList\":[{\"cardNo\":\"C1\","
                + "\"cardCatalog\":\"1\",\"cardCatalogName\":\"Tea card\",\"expireDate\":\"2027-01-01\","
                + "\"useRange\":\"All goods\",\"chooseStatus\":\"0\"}],\"unusableCardList\":[]}}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Intent open = new Intent(SuningApplication.getInstance(), PinSNCardActivity.class)
                .putExtra(PinSNCardActivity.PARAM_ACT_ID, "A1").putExtra(PinSNCardActivity.PARAM_SELECTED_COUNT, 1);
        Activity cards = Robolectric.buildActivity(PinSNCardActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(CARDS));
        View screen = GroupBuyServer.layOut(cards);
        assertNotNull(GroupBuyServer.find(screen, null, "Tea card"));
        assertNotNull(GroupBuyServer.find(screen, null, "2027-01-01"));
    }
}

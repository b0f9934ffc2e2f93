/*
 * Builds ShopCartPresenter over a created SuningBaseActivity and a RecordingView. Each test
 * enqueues one reply, calls one presenter request, and waits until any view callback has fired. It
 * then checks the recorded request and what the view stored. JUnit makes a new test instance per
 * test, so each test starts with a fresh view whose counter is zero.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryGiftCardListBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.ShowCartBean;
import com.mivaro.mobile.pinbuy.business.shopcart.mvp.view.IShopCartView;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.RecCouponInfo;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShopCartPresenterTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The same server object the rule manages.
     */
    private final MockWebServer server = local.server;
    private final RecordingView view = new RecordingView();
    private ShopCartPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Only create() runs, which is enough for the presenter to take the activity as its
        // context.
        SuningBaseActivity activity = Robolectric.buildActivity(SuningBaseActivity.class).create().get();
        presenter = new ShopCartPresenter(activity, view);
    }

    /**
     * Any callback, success or failure, ends the wait, so the checks after it must show which
     * outcome happened.
     */
    private void await() throws Exception {
        PluginTestServer.waitFor(() -> view.calls > 0);
    }

    /**
     * The region code 02501 is what appears as area=02501 in the coupon request body.
     */
    private static DeliveryInfo delivery() {
        DeliveryInfo info = new DeliveryInfo();
        info.setCityCode("025");
        info.setDeliverRegionCode("02501");
        return info;
    }

    @Test
    public void cartReplyReachesTheOrderPageAsProducts() throws Exception {
        // shouldPay 59.9 is the quantity 2 times the price 29.95.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"singleFlag\":\"1\",\"shouldPay\":59.9,"
                + "\"productInfoList\":[{\"cmmdtyCode\":\"000000000101\",\"cmmdtyQty\":\"2\",\"price\":29.95,"
                + "\"minAmount\":1,\"remainAmount\":5,\"actPic\":[\"p.jpg\"],\"subOrderVOList\":[{\"subItemCode\":\"S1\",\"subAmount\":2}]}]}}"));
        presenter.requestShowCartInfo();
        await();

        // startsWith is used because the cart path may carry a query after it.
        assertTrue(server.takeRequest().getPath().startsWith("/pin-buy/pgs/cart/gateway/app/showCart.do"));
        ShowCartBean.DataBean data = view.cart.getData();
        assertEquals(59.9, data.getShouldPay(), 0.001);
        ShowCartBean.DataBean.ProductInfoListBean product = data.getProductInfoList().get(0);
        assertEquals("2", product.getCmmdtyQty());
        // remainAmount is read as a field; the other values are read through getters.
        assertEquals(5, product.remainAmount);
        assertEquals("S1", product.getSubOrderVOList().get(0).getSubItemCode());
        assertEquals(2, product.getSubOrderVOList().get(0).getSubAmount());
    }

    @Test
    public void couponFailureHandsOnCodeAndMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"4039\",\"msg\":\"no stock\"}"));
        // The card list "K1,K2" is sent form-encoded, with the comma as %2C.
        presenter.requestRecCouponInfo("A1", 2, delivery(), "C1", "1", "K1,K2");
        await();

        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("cardNumbers=K1%2CK2"));
        assertTrue(body, body.contains("area=02501"));
        // The reply's code and msg reach the view unchanged through onRecCouponInfoError.
        assertEquals("4039", view.errorCode);
        assertEquals("no stock", view.errorMsg);
    }

    @Test
    public void giftCardListReachesTheOrderPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"useCardFlag\":\"1\","
                + "\"useableCardList\":[{\"cardNo\":\"K1\",\"cardBalance\":\"20.00\"}]}}"));
        presenter.requestSNCardInfo("A1", 2, delivery(), "", "1", "", 0);
        await();

        RecordedRequest request = server.takeRequest();
        // Unlike the cart request, this path is matched exactly, with no query.
        assertEquals("/pin-buy/pgs/cart/private/app/queryGiftCardList.do", request.getPath());
        String body = request.getBody().readUtf8();
        // The posted body must carry checkType=0.
        assertTrue(body, body.contains("checkType=0"));
        assertNotNull(view.cards);
        assertEquals("1", view.cards.data.useCardFlag);
        assertEquals("K1", view.cards.data.useableCardList.get(0).getCardNo());
    }

    /**
     * Every callback bumps calls, which is what await watches. Only the cart, coupon-error and
     * gift-card callbacks keep their arguments for the tests to read.
     */
    private static class RecordingView implements IShopCartView {
        int calls;
        ShowCartBean cart;
        String errorCode;
        String errorMsg;
        QueryGiftCardListBean cards;

        @Override
        public void showCartInfo(ShowCartBean bean) {
            calls++;
            cart = bean;
        }

        @Override
        public void showCartFail(JSONObject errJson) {
            calls++;
        }

        @Override
        public void submitOrderSuccess(JSONObject result) {
            calls++;
        }

        @Override
        public void submitOrderFail(JSONObject errJson) {
            calls++;
        }

        @Override
        public void indSubmitOrderSuccess(JSONObject result) {
            calls++;
        }

        @Override
        public void indSubmitOrderFail(JSONObject errJson) {
            calls++;
        }

        @Override
        public void toCheckAddress(boolean success, boolean isFromTwiceBuy, HashMap<String, Object> addressObject) {
            calls++;
        }

        @Override
        public void toSelectAddress() {
            calls++;
        }

        @Override
        public void onRecCouponInfo(RecCouponInfo bean) {
            calls++;
        }

        @Override
        public void onRecCouponInfoError(String code, String msg) {
            calls++;
            errorCode = code;
            errorMsg = msg;
        }

        @Override
        public void onSNCardInfoSuccess(QueryGiftCardListBean bean) {
            calls++;
            cards = bean;
        }

        @Override
        public void onSNCardInfoFailed() {
            calls++;
        }
    }
}

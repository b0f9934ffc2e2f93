package com.mivaro.mobile.epa.paymentcode.main;

import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.answer;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.await;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.count;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.data;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.request;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.paymentcode.PaymentCodeServer;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.big.PaymentCodeBigActivity;
import com.mivaro.mobile.epa.paymentcode.coupon.PaymentCodeCouponActivity;
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore;
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodeMethodPopupWindow;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentCodeMainActivityTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<String> opened = new ArrayList<>();
    private PaymentCodeMainActivity main;
    private ServiceController<PaymentCodeMainService> polling;

    @Before
    public void setUp() throws Exception {
        PaymentCodeServer.start();
        QrCodePayStore.INSTANCE.setPayStatus(true);
        answer("payQrcode/queryPaymentSetting.do", "{\"responseCode\":\"0000\",\"state\":\"1\"}");
        answer("PaymentCode/authorizationCodeAging.do", "{\"responseCode\":\"0000\",\"payAuthId\":\"2800123456\","
                + "\"payAuthExpirationTime\":\"2099-12-31 23:59:59\",\"payAuthFactorSec\":\"k3y\"}");
        answer("paytype/queryUserPayTypes.do", "{\"responseCode\":\"0000\",\"payTypeInfo\":["
                + "{\"name\":\"零钱\",\"info\":\"余额 10.00\"},{\"name\":\"招商银行\",\"info\":\"储蓄卡(1234)\"}]}");
    }

    @After
    public void closeScreens() {
        if (polling != null) {
            polling.destroy();
        }
        PaymentCodeMethodPopupWindow.Companion.getInstance().dismiss();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private void openPaymentCode() {
        ActivityController<PaymentCodeMainActivity> controller = PaymentCodeServer.openPaymentCode("1002",
                (context, url, orderId) -> opened.add(orderId));
        screens.add(controller);
        main = controller.get();
    }

    private void awaitText(final int id, final String text) throws Exception {
        await(() -> text.equals(((TextView) main.findViewById(id)).getText().toString()));
    }

    private <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller;
    }

    @Test
    public void anOpenedCodeShowsTheCodeOfTheServersAuthorizationAndEnlargesIt() throws Exception {
        openPaymentCode();
        awaitText(R.id.bar_code_number, "8280 ******");
        JSONObject sent = data(request("PaymentCode/authorizationCodeAging.do"));
        assertEquals("A100", sent.getString("userNo"));
        assertEquals("SNEbuy", sent.getString("channel"));

        main.findViewById(R.id.bar_code_click).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ActivityController<PaymentCodeBigActivity> big = screen(PaymentCodeBigActivity.class, started(main, PaymentCodeBigActivity.class));
        Configuration landscape = new Configuration(big.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        big.configurationChange(landscape);
        String digits = ((TextView) big.get().findViewById(R.id.payment_code_txt)).getText().toString();
        assertTrue(digits, digits.matches("8280 0123 456\\d \\d{5}"));
    }

    @Test
    public void theEnlargedQrCodeStaysShownWhenTheScreenTurns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCodeBigActivity.class)
                .putExtra("codetype", 2).putExtra("payAuthId", "2800123456").putExtra("imei", "");
        ActivityController<PaymentCodeBigActivity> big = screen(PaymentCodeBigActivity.class, intent);
        ImageView code = (ImageView) big.get().findViewById(R.id.payment_code_img);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertNotNull(shown);
        Configuration landscape = new Configuration(big.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        big.configurationChange(landscape);
        assertSame(shown, ((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    @Test
    public void aFailedSettingQueryOffersToRetry() throws Exception {
        answer("payQrcode/queryPaymentSetting.do", "{\"responseCode\":\"5001\",\"responseMsg\":\"系统繁忙\"}");
        QrCodePayStore.INSTANCE.setPayStatus(false);
        openPaymentCode();
        request("payQrcode/queryPaymentSetting.do");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> count("payQrcode/queryPaymentSetting.do") == 2);
    }

    private void chooseSecondPayMethod() throws Exception {
        openPaymentCode();
        awaitText(R.id.payment_method_name, "零钱");
        main.findViewById(R.id.payment_method).performClick();
        ListView methods = (ListView) PaymentCodeMethodPopupWindow.Companion.getInstance().getContentView().findViewById(R.id.pay_list);
        assertEquals(2, methods.getAdapter().getCount());
        methods.performItemClick(null, 1, 1);
    }

    @Test
    public void payMethodsOpenOnTheNextScreenWhenTheLastClosedWithThemOpen() throws Exception {
        openPaymentCode();
        awaitText(R.id.payment_method_name, "零钱");
        main.findViewById(R.id.payment_method).performClick();
        screens.remove(0).pause().stop().destroy();
        openPaymentCode();
        awaitText(R.id.payment_method_name, "零钱");
        main.findViewById(R.id.payment_method).performClick();
        assertTrue(PaymentCodeMethodPopupWindow.Companion.getInstance().isShowing());
        assertSame(main, PaymentCodeMethodPopupWindow.Companion.getInstance().getContentView().getContext());
    }

    @Test
    public void anotherPayMethodChosenFromTheListPaysFirst() throws Exception {
        answer("paytype/defineUserPayTypes.do", "{\"responseCode\":\"0000\"}");
        chooseSecondPayMethod();
        JSONObject sent = data(request("paytype/defineUserPayTypes.do"));
        assertEquals("招商银行", sent.getJSONArray("payTypeInfo").getJSONObject(0).getString("name"));
        awaitText(R.id.payment_method_name, "招商银行");
        assertEquals("储蓄卡(1234)", ((TextView) main.findViewById(R.id.payment_method_info)).getText().toString());
    }

    @Test
    public void aRefusedPayMethodKeepsTheFirstAndSaysWhy() throws Exception {
        answer("paytype/defineUserPayTypes.do", "{\"responseCode\":\"3001\",\"responseMsg\":\"该银行卡暂不可用\"}");
        chooseSecondPayMethod();
        await(() -> "该银行卡暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("零钱", ((TextView) main.findViewById(R.id.payment_method_name)).getText().toString());
    }

    private void payWithCoupon() throws Exception {
        answer("payQrcode/queryNoPayOrder.do", "{\"responseCode\":\"0000\",\"status\":\"S\",\"orderId\":\"O77\","
                + "\"couponName\":\"满100减5\",\"amount\":\"500\"}");
        openPaymentCode();
        awaitText(R.id.bar_code_number, "8280 ******");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PaymentCodeMainService.class.getName(), service.getComponent().getClassName());
        polling = Robolectric.buildService(PaymentCodeMainService.class, service).create();
        Intent couponIntent = started(main, PaymentCodeCouponActivity.class);
        ActivityController<PaymentCodeCouponActivity> coupon = screen(PaymentCodeCouponActivity.class, couponIntent);
        assertEquals("5.00", ((TextView) coupon.get().findViewById(R.id.tv_virtual_ticket_restitution_coupon_amount)).getText().toString());
        assertEquals("满100减5", ((TextView) coupon.get().findViewById(R.id.tv_virtual_ticket_restitution_coupon_name)).getText().toString());
        coupon.get().findViewById(R.id.bt_virtual_ticket_restitution_finish).performClick();
        shadowOf(main).receiveResult(couponIntent, shadowOf(coupon.get()).getResultCode(), shadowOf(coupon.get()).getResultIntent());
        assertEquals("O77", data(request("paySuccess/queryPaySuccess.do")).getString("merchantOrderId"));
    }

    @Test
    public void aPaidOrderWithACouponShowsTheCouponAndThenTheOrder() throws Exception {
        answer("paySuccess/queryPaySuccess.do", "{\"responseCode\":\"0000\",\"state\":\"0\"}");
        payWithCoupon();
        await(() -> opened.contains("O77"));
    }

    @Test
    public void anUnansweredPayResultStillOpensTheOrder() throws Exception {
        answer("paySuccess/queryPaySuccess.do", "{\"responseCode\":\"4004\",\"responseMsg\":\"查询失败\"}");
        payWithCoupon();
        await(() -> opened.contains("O77"));
    }

    @Test
    public void thePaidCodeScreenWaitsForTheCouponPageAndReportsTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCodeBigActivity.class)
                .putExtra("codetype", 2).putExtra("payAuthId", "2800123456").putExtra("imei", "");
        PaymentCodeBigActivity big = screen(PaymentCodeBigActivity.class, intent).get();
        big.onStateChanged(new PaymentResult(new JSONObject("{\"status\":\"S\",\"orderId\":\"O77\",\"couponName\":\"满100减5\",\"amount\":\"500\"}")));
        assertFalse(big.isFinishing());

        shadowOf(big).receiveResult(started(big, PaymentCodeCouponActivity.class), 1, new Intent().putExtra("orderId", "O77"));
        assertEquals(300, shadowOf(big).getResultCode());
        assertEquals("O77", shadowOf(big).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void backOnTheCouponPageClosesItWithTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCodeCouponActivity.class)
                .putExtra("orderId", "O77").putExtra("amount", "500").putExtra("couponName", "满100减5");
        PaymentCodeCouponActivity coupon = screen(PaymentCodeCouponActivity.class, intent).get();
        coupon.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(coupon.isFinishing());
        assertEquals("O77", shadowOf(coupon).getResultIntent().getStringExtra("orderId"));
    }
}

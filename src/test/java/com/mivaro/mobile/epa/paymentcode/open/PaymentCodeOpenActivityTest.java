/*
 * Covers opening the payment code under Robolectric. The main screen hands off to the open screen,
 * whose button shows the pay-password dialog. The verified password yields a business number,
 * which travels inside the SMS screen's intent to the SMS code check, and a passed check starts
 * the main screen with the pay status open. setUp queues the face-account and SMS-send answers
 * both tests need. The second test starts at the SMS screen with a hand-built intent and checks
 * that a refused code is toasted and leaves the status closed.
 */
package com.mivaro.mobile.epa.paymentcode.open;

import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.answer;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.await;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.data;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.request;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.paymentcode.PaymentCodeServer;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity;
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore;
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentCodeOpenActivityTest {

    /**
     * Controllers closed in teardown in the order they were opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PaymentCodeServer.start();
        answer("payment/faceAccountQuery", "{\"errorCode\":\"0000\",\"configureFileValue\":\"10\"}");
        answer("paymentPassWord/sendSmsCode.do", "{\"responseCode\":\"0000\"}");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Opens the SMS screen, checks the scene id on the send request, types a six-digit code and
     * taps verify; the caller checks what follows.
     */
    private PaymentSMSVerifyActivity smsCheck(Intent intent) throws Exception {
        PaymentSMSVerifyActivity sms = open(PaymentSMSVerifyActivity.class, intent);
        assertEquals("FTIS-M-021", data(request("paymentPassWord/sendSmsCode.do")).getString("sceneId"));
        ((EditText) sms.findViewById(R.id.smsCode)).setText("123456");
        sms.findViewById(R.id.verifySms).performClick();
        return sms;
    }

    @Test
    public void aCodeNotYetOpenedIsOpenedWithThePayPasswordAndAnSmsCode() throws Exception {
        // Setting state 0, after which the test expects the main screen to have started the open
        // screen.
        answer("payQrcode/queryPaymentSetting.do", "{\"responseCode\":\"0000\",\"state\":\"0\"}");
        answer("payment/querySimplepwdStatus", "{\"responseCode\":\"0000\",\"respMsg\":{\"status\":\"0\",\"isLock\":false}}");
        // The password check returns business number B7, which must reach the SMS check.
        answer("paymentPwd/verifyPaymentPwd.do", "{\"responseCode\":\"0000\",\"bizNo\":\"B7\"}");
        answer("paymentPassWord/validateSmsCode.do", "{\"responseCode\":\"0000\"}");
        ActivityController<PaymentCodeMainActivity> main = PaymentCodeServer.openPaymentCode("1002", (context, url, title) -> { });
        screens.add(main);

        PaymentCodeOpenActivity openScreen = open(PaymentCodeOpenActivity.class, started(main.get(), PaymentCodeOpenActivity.class));
        assertEquals("开启付款码", ((TextView) openScreen.findViewById(R.id.title)).getText().toString());
        // the password dialog is one for the process: an earlier test's page, never closed, may still hold it
        NormalPwdDialog.getInstance().dismissDialog();
        // Lets the dismissal run before the dialog is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        openScreen.findViewById(R.id.payment_open_button).performClick();
        // Once shown, the dialog fragment is looked up by its tag.
        await(() -> openScreen.getFragmentManager().findFragmentByTag("NormalPwdDialogFragment") != null);
        DialogFragment pwdDialog = (DialogFragment) openScreen.getFragmentManager().findFragmentByTag("NormalPwdDialogFragment");
        ((EditText) pwdDialog.getView().findViewById(com.mivaro.mobile.epa.paypwdinputview.R.id.ppwdiv_sdk_pwd_edit)).setText("pay123");
        pwdDialog.getView().findViewById(com.mivaro.mobile.epa.paypwdinputview.R.id.ppwdiv_sdk_submit_btn).performClick();
        // The password check must carry the typed password, state 1 and action open.
        JSONObject verified = data(request("paymentPwd/verifyPaymentPwd.do"));
        assertEquals("pay123", verified.getString("passWord"));
        assertEquals("1", verified.getString("state"));
        assertEquals("open", verified.getString("action"));

        Intent smsIntent = started(openScreen, PaymentSMSVerifyActivity.class);
        // The SMS screen's intent carries the password check's JSON in the result extra, with B7
        // in it.
        assertEquals("B7", new JSONObject(smsIntent.getStringExtra("result")).getString("bizNo"));
        PaymentSMSVerifyActivity sms = smsCheck(smsIntent);
        // The phone number is shown masked.
        assertTrue(((TextView) sms.findViewById(R.id.phoneNum)).getText().toString().contains("138 **** **78"));
        JSONObject checked = data(request("paymentPassWord/validateSmsCode.do"));
        assertEquals("123456", checked.getString("smsCode"));
        assertEquals("B7", checked.getString("bizNo"));
        // A passed check must start the main screen and leave the pay status open.
        started(sms, PaymentCodeMainActivity.class);
        assertTrue(QrCodePayStore.INSTANCE.isPayStatusOpen());
    }

    @Test
    public void aWrongSmsCodeIsShownAndTheCodeStaysClosed() throws Exception {
        answer("paymentPassWord/validateSmsCode.do", "{\"responseCode\":\"3020\",\"responseMsg\":\"短信验证码错误\"}");
        // Starts at the SMS screen with only B7 in the extra, skipping the password step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSMSVerifyActivity.class).putExtra("result", "{\"bizNo\":\"B7\"}");
        PaymentSMSVerifyActivity sms = smsCheck(intent);
        request("paymentPassWord/validateSmsCode.do");
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must start no screen and leave the pay status closed.
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertFalse(QrCodePayStore.INSTANCE.isPayStatusOpen());
    }
}

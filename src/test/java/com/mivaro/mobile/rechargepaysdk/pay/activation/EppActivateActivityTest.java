/*
 * Robolectric tests that drive the recharge activation activity while a MockWebServer built from
 * the answers map replies. setUp clears the PayConfig singleton, hands the cashier the test
 * application and makes the AES key before any activity starts. The helpers start the activity and
 * drain the main looper, find views in whichever fragment holds them, and decrypt a sent request's
 * data parameter. One test follows a successful send and check; the other walks the refusals and
 * the back-press dialog.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.rechargepaysdk.pay.R;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The recharge cashier's account activation: the page chosen by the account, the SMS code sent and
 * checked through the cashier's activation requests.
 */
@RunWith(RobolectricTestRunner.class)
public class EppActivateActivityTest {

    /**
     * Replies keyed by a request path fragment; each test fills it before starting the activity.
     */
    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = BankcardTestServer.answer(answers);
        // Sets the static PayConfig.instance to null by reflection, so each test gets a fresh
        // config instead of one left by an earlier test.
        Field instance = PayConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        // the key the cashier's start exchanges; the activation requests encrypt with it
        AesCrypto.getRandomPass();
    }

    /**
     * Idling the main looper after setup() runs posted work such as fragment commits, so the
     * fragments' views exist on return.
     */
    private static EppActivateActivity start(Intent intent) {
        EppActivateActivity activity = Robolectric.buildActivity(EppActivateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Searches each fragment's view in turn and returns the first match; no match fails with the
     * id.
     */
    private static View view(EppActivateActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no view " + id);
    }

    /**
     * Takes requests in arrival order, up to 5 s each, discarding any whose path lacks path plus
     * "?data=", so requests must be read in the order they were sent. The text after "data=" (its
     * index plus 5) is URL-decoded, decrypted with the key made in setUp and parsed; 5 s without a
     * request fails.
     */
    private JSONObject sent(String path) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().contains(path + "?data=")) {
                String query = request.getPath();
                return new JSONObject(AesCrypto.localDecrypt(URLDecoder.decode(query.substring(query.indexOf("data=") + 5), "UTF-8")));
            }
        }
        throw new AssertionError("no request " + path);
    }

    /**
     * Polls for the toast, then asserts, so a timeout still fails showing both texts.
     */
    private static void waitForToast(final String text) throws Exception {
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankPhoneActivationSendsAndChecksTheCode() throws Exception {
        answers.put("user/sendPhoneValidateCode.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        answers.put("user/validateBindPhoneCode.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        final EppActivateActivity activity = start(new Intent().putExtra("userName", "13800138000").putExtra("mobileNo", "13900139000"));
        // The fragment stored under EmailActivateFragment's TAG must be the bank-phone one for an
        // account with a mobile number.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EmailActivateFragment.TAG) instanceof BankPhoneActivateFragment);
        // The tip shows userName, not mobileNo.
        assertEquals("验证码将发送至 13800138000", ((TextView) view(activity, R.id.recharge_activate_tip)).getText().toString());

        view(activity, R.id.recharge_activate_send).performClick();
        // A disabled send button marks the click as handled.
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !view(activity, R.id.recharge_activate_send).isEnabled();
            }
        });
        assertEquals("13800138000", sent("user/sendPhoneValidateCode.do").getString("mobilenum"));
        ((CommEdit) view(activity, R.id.recharge_activate_code)).getEditText().setText("246810");
        view(activity, R.id.recharge_activate_ok).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The send request was taken by the first read, so this one finds the check request.
        assertEquals("246810", sent("user/validateBindPhoneCode.do").getString("smsCode"));
    }

    @Test
    public void bindPhoneActivationRefusesAWrongNumberAnEmptyCodeAndAnErrorAnswer() throws Exception {
        answers.put("user/sendPhoneValidateCode.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        answers.put("user/validateBindPhoneCode.do", BankcardTestServer.json("{\"responseCode\":\"3003\",\"responseMsg\":\"验证码已失效\"}"));
        // An e-mail account with isBindPhone shows the phone field to fill.
        EppActivateActivity activity = start(new Intent().putExtra("userName", "user@mail.example").putExtra("isBindPhone", true));
        ((CommEdit) view(activity, R.id.recharge_activate_phone)).getEditText().setText("1380013");
        view(activity, R.id.recharge_activate_send).performClick();
        // A seven-digit number is refused by a toast shown synchronously on the click.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((CommEdit) view(activity, R.id.recharge_activate_phone)).getEditText().setText("13700137000");
        view(activity, R.id.recharge_activate_ok).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        ((CommEdit) view(activity, R.id.recharge_activate_code)).getEditText().setText("111111");
        view(activity, R.id.recharge_activate_ok).performClick();
        // The 3003 reply's responseMsg becomes the toast and the activity stays open.
        waitForToast("验证码已失效");
        assertFalse(activity.isFinishing());
        // The typed number goes out as phoneNo.
        assertEquals("13700137000", sent("user/validateBindPhoneCode.do").getString("phoneNo"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back press shows the CustomDialog singleton: child 0 holds the question, child 1 the
        // buttons, of which the second confirms.
        android.view.ViewGroup dialog = (android.view.ViewGroup) CustomDialog.getInstance().getView();
        assertEquals("是否放弃完善资料?", ((TextView) dialog.getChildAt(0)).getText().toString());
        android.view.ViewGroup buttons = (android.view.ViewGroup) dialog.getChildAt(1);
        buttons.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }
}

package com.mivaro.mobile.epa.paypwdmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpGlobalState;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdFPOpenActivity;
import com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdManagerActivity;
import com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdResetRiskHomeActivity;
import com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdSetActivity;
import com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdSetRiskHomeActivity;
import com.mivaro.mobile.epa.paypwdmanager.model.PayPwdResetData;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmSMSCheckActivity;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pay-password manager's risk screens: setting a password from the manager's entry behind a risk
 * check, the reset screens and their risk items.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPwdRiskScreensTest {

    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = BankcardTestServer.answer(answers);
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"8800123\"}}"));
        answers.put("service=sendRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
    }

    private String requestPath(String part) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().contains(part)) {
                return request.getPath();
            }
        }
        throw new AssertionError("no request " + part);
    }

    @Test
    public void settingAPasswordPassesTheRiskCheckFirst() throws Exception {
        answers.put("service=startRiskCheck", BankcardTestServer.json("{\"responseCode\":\"0000\",\"checkType\":\"SMS\",\"orderId\":\"P1\"}"));
        answers.put("service=checkRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\",\"token\":\"T7\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayPwdManager.getInstance().setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, "5", "7", "120000", host,
                new PpmInfo("risk", "127.0.0.1", "mac", "1", "2", "dev"), null, new PayPwdManager.SetPayPwdListener() {
                }, new PayPwdManager.TrackListener() {
                }, false);
        PayPwdSetRiskHomeActivity riskHome = BankcardTestServer.open(host, PayPwdSetRiskHomeActivity.class);
        RcmSMSCheckActivity sms = BankcardTestServer.open(riskHome, RcmSMSCheckActivity.class);
        ((CommEdit) sms.findViewById(com.mivaro.mobile.epa.riskcheckmanager.R.id.rcm_sms_code)).getEditText().setText("123456");
        sms.findViewById(com.mivaro.mobile.epa.riskcheckmanager.R.id.rcm_sms_ok).performClick();

        Intent set = openIntent(riskHome);
        assertEquals(PayPwdSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("T7", new JSONObject(set.getStringExtra("sessionJson")).getString("token"));
        assertTrue(requestPath("service=startRiskCheck").contains("safeHandler.do"));
    }

    private static Intent openIntent(final Activity from) throws Exception {
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void riskCode10SetsThePasswordWithoutACheck() throws Exception {
        Intent intent = new Intent().putExtra("risk_code", "10");
        PayPwdSetRiskHomeActivity riskHome = Robolectric.buildActivity(PayPwdSetRiskHomeActivity.class, intent).setup().get();
        Intent set = shadowOf(riskHome).getNextStartedActivity();
        assertEquals(PayPwdSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("10", new JSONObject(set.getStringExtra("sessionJson")).getString("code"));
    }

    @Test
    public void managerResetsThePasswordWhenNoRiskItemIsAsked() throws Exception {
        answers.put("paymentPassWord/resetPayPwd.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        PayPwdManagerActivity manager = Robolectric.buildActivity(PayPwdManagerActivity.class).setup().get();
        final PayPwdResetRiskHomeActivity reset = BankcardTestServer.open(manager, PayPwdResetRiskHomeActivity.class);
        assertTrue(manager.isFinishing());
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reset.isFinishing();
            }
        });
        assertTrue(reset.isFinishing());
        requestPath("paymentPassWord/resetPayPwd.do");
    }

    @Test
    public void resetScreenListsTheRiskItemsAndChecksTheChosenOne() throws Exception {
        answers.put("service=startRiskCheck", BankcardTestServer.json("{\"responseCode\":\"0000\",\"checkType\":\"SMS\",\"orderId\":\"P2\"}"));
        PayPwdResetData data = new PayPwdResetData(new JSONObject("{\"riskItems\":[{\"code\":\"21\",\"name\":\"短信验证\"},"
                + "{\"code\":\"22\",\"name\":\"银行卡验证\"}]}"));
        Intent intent = new Intent().putExtra("reset_data", data);
        PayPwdResetRiskHomeActivity reset = Robolectric.buildActivity(PayPwdResetRiskHomeActivity.class, intent).setup().get();
        ListView list = (ListView) reset.findViewById(R.id.riskcheck_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("银行卡验证", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ppm_risk_name)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        BankcardTestServer.open(reset, RcmSMSCheckActivity.class);
        assertFalse(reset.isFinishing());
    }

    @Test
    public void failedExchangeAndRefusedResetKeepTheScreens() throws Exception {
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"1001\",\"responseMsg\":\"系统繁忙\"}"));
        final PayPwdManagerActivity manager = Robolectric.buildActivity(PayPwdManagerActivity.class).setup().get();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重新获取随机数".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("重新获取随机数", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isFinishing());
        assertNull(shadowOf(manager).getNextStartedActivity());

        answers.put("paymentPassWord/applySetPayPwd.do", BankcardTestServer.json("{\"responseCode\":\"2002\",\"responseMsg\":\"请先完成实名认证\"}"));
        PayPwdResetRiskHomeActivity set = Robolectric.buildActivity(PayPwdResetRiskHomeActivity.class,
                new Intent().putExtra("isReset", false)).setup().get();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());

        // without fingerprint support here the offer to open fingerprint pay closes at once
        assertTrue(Robolectric.buildActivity(PayPwdFPOpenActivity.class).setup().get().isFinishing());
    }

    @Test
    public void fingerprintOfferStaysWhileFingerprintPayIsNotOpen() throws Exception {
        answers.put("queryStatus.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"isOpen\":\"0\"}"));
        final boolean[] answered = {false};
        VolleyRequestController.getInstance().getRequestQueue()
                .addRequestFinishedListener(request -> answered[0] |= request.getUrl().contains("queryStatus.do"));
        Object before = ReflectionHelpers.getField(FpProxyUtils.getInstance(), "authenticator");
        ReflectionHelpers.setField(FpProxyUtils.getInstance(), "authenticator", new IAuthenticator() {
            public boolean isSupported() { return true; }
            public boolean hasEnrolled() { return true; }
            public int checkUserStatus(String authData) { return 0; }
            public void process(AuthenticatorMessage message, AuthenticatorCallback callback) { }
            public void cancel() { }
            public void startSystemEnrollManger() { }
        });
        FpGlobalState.setIfaaDeviceId("D1");
        try {
            PayPwdFPOpenActivity offer = Robolectric.buildActivity(PayPwdFPOpenActivity.class).setup().get();
            BankcardTestServer.waitFor(() -> answered[0]);
            assertTrue(answered[0]);
            assertFalse(offer.isFinishing());
        } finally {
            ReflectionHelpers.setField(FpProxyUtils.getInstance(), "authenticator", before);
            FpGlobalState.setIfaaDeviceId(null);
        }
    }
}

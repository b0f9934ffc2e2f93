package com.mivaro.mobile.epa.paypwdmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.paypwdmanager.R;
import com.mivaro.mobile.epaencryption.Md5Encrypt;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayPwdSetActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        PayTestHost.stop(server);
    }

    private PayPwdSetActivity start() throws Exception {
        PayTestHost.start(server);
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);
        // the wallet session is set up by the host before its pages open
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
        EpaKitsApplication.setContext(RuntimeEnvironment.getApplication());
        // the intent PayPwdSetRiskHomeActivity builds for risk code 10
        Intent intent = new Intent().putExtra("sessionJson", new JSONObject().put("code", "10").toString());
        ActivityController<PayPwdSetActivity> controller =
                Robolectric.buildActivity(PayPwdSetActivity.class, intent).setup();
        return controller.get();
    }

    private static void type(PayPwdSetActivity activity, String pwd) {
        for (char c : pwd.toCharArray()) {
            activity.passwordEdit.getSecurityEdit().setText(String.valueOf(c));
        }
    }

    @Test
    public void matchingEntriesAreSubmittedAndPageReturnsOk() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"payPwdStatus\":false}"));
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\"}"));
        PayPwdSetActivity activity = start();
        assertEquals("/ftis2-trade/paymentPassWord/queryPayPwdStatus.do", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        type(activity, "135790");
        assertEquals(activity.getString(R.string.ppm_sdk_set_simple_pwd_hint_second),
                ((TextView) activity.findViewById(R.id.ppm_setpaypwd_hint)).getText().toString());
        type(activity, "135790");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ftis2-trade/paymentPassWord/setPayPwd.do", request.getPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body.startsWith("service=setPayPwd&data="));
        JSONObject data = new JSONObject(EpaEncrypt.decrypt(null, body.substring("service=setPayPwd&data=".length())));
        assertEquals("10", data.getString("code"));
        assertEquals(Md5Encrypt.getMD5HexStr("135790").toLowerCase(), data.getString("payPwd"));

        PluginTestServer.waitFor(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void thirdMismatchAsksForANewFirstPassword() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"payPwdStatus\":false}"));
        PayPwdSetActivity activity = start();
        server.takeRequest(5, TimeUnit.SECONDS);

        type(activity, "135790");
        for (int i = 0; i < 3; i++) {
            type(activity, "246801");
            assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(activity.getString(R.string.ppm_sdk_set_simple_pwd_hint_first),
                ((TextView) activity.findViewById(R.id.ppm_setpaypwd_hint)).getText().toString());
        assertEquals(0, activity.inputCount);
        assertFalse(activity.isFinishing());
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aRejectedPasswordAsksForTheFirstEntryAgainWithTheKeyboardOpen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"payPwdStatus\":false}"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody("{\"responseCode\":\"3001\",\"responseMsg\":\"密码过于简单\"}"));
        PayPwdSetActivity activity = start();
        server.takeRequest(5, TimeUnit.SECONDS);

        type(activity, "135790");
        type(activity, "135790");
        PluginTestServer.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("密码过于简单", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.ppm_sdk_set_simple_pwd_hint_first),
                ((TextView) activity.findViewById(R.id.ppm_setpaypwd_hint)).getText().toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(activity.isFinishing());
    }
}

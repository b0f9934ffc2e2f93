/*
 * Drives the scanned-code service from the plugin proxy's EPAPPQRCODE entry. The handler screen
 * queries getQRCodeContent.do, and the service field of that answer picks the next screen: a
 * merchant payment for mcCode, or the advanced real-name guide. The wallet user is set both in
 * ExchangeRmdNumUtil and as PluginTestServer's login answer. Its accountNo A1 shows up in the
 * content query's path and in the order the merchant screen creates.
 */
package com.mivaro.epa_plugin.scan_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        walletUser("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true}");
    }

    /**
     * ExchangeRmdNumUtil gets the user wrapped under userInfo, while the login answer gets it
     * bare. A test calling this again replaces the user that setUp installed.
     */
    private static void walletUser(String user) throws Exception {
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":" + user + "}"));
        PluginTestServer.answerWalletLogin(user);
    }

    /** The SDK entry's scanned-code service with the given code, its handler screen created */
    private EpappQRCodeHandlerActivity scan(String code) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("qrCode", code);
        EPAFusionProxy.launchService(caller, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID,
                EPAFusionProxy.CallServiceType.EPAPPQRCODE, bundle, PluginTestServer.HOST);
        Intent handler = PluginTestServer.nextStarted(caller);
        assertEquals(EpappQRCodeHandlerActivity.class.getName(), handler.getComponent().getClassName());
        return Robolectric.buildActivity(EpappQRCodeHandlerActivity.class, handler).setup().get();
    }

    @Test
    public void aMerchantsReceivablesCodeOpensItsPaymentWhichCreatesTheOrderWithTheTypedAmount() throws Exception {
        PluginTestServer.answer("getQRCodeContent.do", "{\"responseCode\":\"0000\",\"ResponseData\":{\"service\":\"mcCode\","
                + "\"content\":{\"merchantNo\":\"M1\",\"merchantShopName\":\"示例小店\",\"codeType\":\"1\","
                + "\"receivablesCode\":\"RC1\",\"goodsName\":\"买单\"}}}");
        // The order answer is an error; the test checks only the fields the order request sends,
        // not what the screen does with the reply.
        PluginTestServer.answer("createReceivablesCodeOrder.do", "{\"responseCode\":\"9999\",\"responseMsg\":\"系统繁忙\"}");
        EpappQRCodeHandlerActivity handler = scan("https://qr.example/mc/RC1");
        Intent pay = PluginTestServer.nextStarted(handler);
        assertEquals(MerchantActivity.class.getName(), pay.getComponent().getClassName());
        // The content query carries accountNo in its URL rather than in a body.
        assertTrue(PluginTestServer.request("getQRCodeContent.do").getPath().contains("accountNo=A1"));

        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class, pay).setup().get();
        assertEquals("示例小店", ((TextView) merchant.findViewById(R.id.merchant_name_tv)).getText().toString());
        ((EditText) merchant.findViewById(R.id.consume_money_edit)).setText("12.50");
        merchant.findViewById(R.id.payment_conform_btn).performClick();
        PluginTestServer.settleAfter("createReceivablesCodeOrder.do");
        // The order request's encrypted data is in its URL path. The regex keeps the data
        // parameter's value, which is URL-decoded and decrypted before parsing.
        String path = PluginTestServer.request("createReceivablesCodeOrder.do").getPath();
        JSONObject order = new JSONObject(EpaEncrypt.decrypt(null,
                URLDecoder.decode(path.replaceAll(".*data=([^&]*).*", "$1"), "UTF-8")));
        assertEquals("1250", order.getString("orderAmount"));
        assertEquals("M1", order.getString("salerMerchantNo"));
        assertEquals("A1", order.getString("payerUserNo"));
    }

    @Test
    public void theAdvancedRealNameCodeTellsAnAdvancedAccountItIsOne() throws Exception {
        // This user adds authFlagSimple 03, with which the guide screen reports that the account
        // already has advanced real-name status.
        walletUser("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true,\"authFlagSimple\":\"03\"}");
        PluginTestServer.answer("getQRCodeContent.do", "{\"responseCode\":\"0000\",\"ResponseData\":{"
                + "\"service\":\"advancedRealauthQRCode\"}}");
        EpappQRCodeHandlerActivity handler = scan("https://qr.example/auth");
        Intent guide = PluginTestServer.nextStarted(handler);
        assertEquals(ScanToAdvacedAuthActivity.class.getName(), guide.getComponent().getClassName());
        ScanToAdvacedAuthActivity activity = Robolectric.buildActivity(ScanToAdvacedAuthActivity.class, guide).setup().get();
        assertEquals("您的账户已经是高级实名账户",
                ((TextView) activity.findViewById(R.id.textview_auth_status)).getText().toString());
    }
}

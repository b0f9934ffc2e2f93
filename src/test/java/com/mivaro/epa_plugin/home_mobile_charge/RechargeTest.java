/*
 * Exercises the home life-recharge flow against PluginTestServer's canned answers. The plugin
 * proxy launches the life recharge page, a history account row is clicked, and the bill amount the
 * server returns decides the next screen: the pay confirm page or the choice of utilities. The
 * confirm page creates an order, hands it to the pay SDK's cashier, and on a reported success
 * loads the success H5 page. Tests register their answers before opening screens, because the
 * pages query the server as soon as they are created. Sent request bodies are read back through
 * decrypted to check their fields.
 */
package com.mivaro.epa_plugin.home_mobile_charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.h5.RechargeSuccessActivity;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() throws Exception {
        // The wallet login answers with account A1, which the order test later expects as
        // buyerAccountNo.
        PluginTestServer.start();
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true}");
        EPAFusionState.setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Launches HOME_CHARGE with typeCode "1" from a plain host activity and checks that the
     * started intent targets ChargeLifeActivity. It builds that activity visible so its list can
     * lay out rows, because openTheHistoryAccountsBill waits on the list's child count.
     */
    private ChargeLifeActivity openLifeRecharge() throws Exception {
        // The page's own bill link query: unanswered, its error toast would race the history's
        PluginTestServer.answer("queryAppParamSet.do", "{\"responseCode\":\"0000\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("typeCode", "1");
        EPAFusionProxy.launchService(caller, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID,
                EPAFusionProxy.CallServiceType.HOME_CHARGE, bundle, PluginTestServer.HOST);
        Intent intent = PluginTestServer.nextStarted(caller);
        assertEquals(ChargeLifeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChargeLifeActivity.class, intent).setup().visible().get();
    }

    /** The life recharge's history account, whose bill of the given amount (fen) the server finds */
    private Intent openTheHistoryAccountsBill(String amount) throws Exception {
        // The single history account carries companyCode W01 and chargeAccount 88001234. The mode
        // query must echo the first and the created order must send the second.
        PluginTestServer.answer("chargeHistoryAccount.do", "{\"responseCode\":\"0000\",\"responseData\":{\"historys\":[{"
                + "\"typeCode\":\"01\",\"chargeAccount\":\"88001234\",\"accountName\":\"张三\",\"areaCode\":\"320100\","
                + "\"cityName\":\"南京\",\"companyCode\":\"W01\",\"companyId\":\"1\",\"payCompany\":\"自来水公司\","
                + "\"modeCode\":\"1\",\"modelId\":\"M1\",\"historyId\":\"H1\",\"orderNo\":\"N1\"}]}}");
        PluginTestServer.answer("chargeModeQuery.do", "{\"responseCode\":\"0000\",\"responseData\":{\"modes\":[{"
                + "\"modeCode\":\"1\",\"modeName\":\"按户号缴费\",\"needExtFlag\":\"1\",\"productCode\":\"P1\","
                + "\"providerCode\":\"PR1\",\"modelId\":\"M1\"}]}}");
        // The amount decides where the row click leads: "5000" reaches PayConfirmActivity and "0"
        // reaches TransferChargeActivity, as the tests assert.
        PluginTestServer.answer("chargeBillQuery.do", "{\"responseCode\":\"0000\",\"responseData\":{\"bills\":[{"
                + "\"userName\":\"张三\",\"amount\":\"" + amount + "\"}]}}");
        final ChargeLifeActivity charge = openLifeRecharge();
        final ListView water = (ListView) charge.findViewById(R.id.list_water);
        // Both the adapter count and the child count must reach 1, since the click below needs a
        // laid-out row view, not just adapter data.
        PluginTestServer.waitFor(() -> water.getAdapter() != null && water.getAdapter().getCount() == 1
                && water.getChildCount() == 1);
        // Clicking the row's content runs the mode and bill queries answered above, then starts
        // the screen that nextStarted returns.
        water.getChildAt(0).findViewById(R.id.ll_content).performClick();
        return PluginTestServer.nextStarted(charge);
    }

    @Test
    public void historyAccountListsItsChargeModesFindsTheBillAndSendsTheOrderPaidInTheCashier() throws Exception {
        // orderInfo carries merchantNo and an order JSON whose outOrderNo and order time reappear
        // as query parameters of the success page URL checked at the end.
        PluginTestServer.answer("chargeCreateOrder.do", "{\"responseCode\":\"0000\",\"responseData\":{\"orderId\":\"R1\",\"orderInfo\":"
                + "\"merchantNo=70&order={\\\"outOrderNo\\\":\\\"O1\\\",\\\"orderTime\\\":\\\"20261216120000\\\"}\"}}");
        Intent confirm = openTheHistoryAccountsBill("5000");
        assertEquals(PayConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        JSONObject modeQuery = decrypted(PluginTestServer.request("chargeModeQuery.do").getBody().readUtf8());
        assertEquals("W01", modeQuery.getString("companyCode"));

        PayConfirmActivity pay = Robolectric.buildActivity(PayConfirmActivity.class, confirm).setup().get();
        SNPay.getInstance().setSDKStart(false);
        pay.findViewById(R.id.next).performClick();
        // The order request is sent off the main thread after the click, so the test polls until
        // the server has recorded it.
        PluginTestServer.waitFor(() -> PluginTestServer.request("chargeCreateOrder.do") != null);
        JSONObject order = decrypted(PluginTestServer.request("chargeCreateOrder.do").getBody().readUtf8());
        assertEquals("88001234", order.getString("chargeAccount"));
        assertEquals("5000", order.getString("payableAmount"));
        assertEquals("A1", order.getString("buyerAccountNo"));

        Intent cashier = PluginTestServer.nextStarted(pay);
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("00", cashier.getStringExtra("orderType"));
        // Reporting SUCCESS and calling cashierUpdate makes the confirm page start
        // RechargeSuccessActivity and finish itself.
        SNPay.getInstance().setSdkResult(SNPay.SDKResult.SUCCESS);
        SNPay.getInstance().cashierUpdate();
        Intent success = PluginTestServer.nextStarted(pay);
        RechargeSuccessActivity page = Robolectric.buildActivity(RechargeSuccessActivity.class, success).setup().get();
        // Expected URL: the configured success URL plus channelCode=00 and acqType=01, then
        // outOrderNo O1, merchantNo 70 and the order time, all taken from orderInfo.
        assertEquals(UrlConfig.getInstance().sffsSuccessUrl() + "?channelCode=00&acqType=01&outOrderNo=O1&merchantNo=70"
                + "&orderCreateTime=20261216120000",
                shadowOf((WebView) page.findViewById(R.id.wv_epa_h5_base)).getLastLoadedUrl());
        assertTrue(pay.isFinishing());
    }

    /**
     * Finds the data= pair in a form body, URL-decodes it, decrypts it with EpaEncrypt and parses
     * the JSON; substring(5) drops the five characters of "data=". With no data pair it throws an
     * AssertionError carrying the whole form, so the failure shows what was sent.
     */
    private JSONObject decrypted(String form) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                return new JSONObject(EpaEncrypt.decrypt(null, URLDecoder.decode(pair.substring(5), "UTF-8")));
            }
        }
        throw new AssertionError(form);
    }

    @Test
    public void refusedHistoryShowsTheServersMessage() throws Exception {
        // A response code other than 0000 with a message makes the page toast that message. The
        // wait covers the asynchronous history query.
        PluginTestServer.answer("chargeHistoryAccount.do", "{\"responseCode\":\"5001\",\"responseMsg\":\"缴费服务维护中\"}");
        openLifeRecharge();
        PluginTestServer.waitFor(() -> "缴费服务维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缴费服务维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAmountSendsNoOrder() throws Exception {
        // The confirm page is built directly with modeCode 5 and typeCode 02. Even with a
        // payableAmount extra of 5000, the click only toasts the amount prompt, and no order
        // request reaches the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayConfirmActivity.class);
        intent.putExtra("modeCode", "5");
        intent.putExtra("typeCode", "02");
        intent.putExtra("payableAmount", "5000");
        PayConfirmActivity pay = Robolectric.buildActivity(PayConfirmActivity.class, intent).setup().get();
        pay.findViewById(R.id.next).performClick();
        assertEquals("请输入缴费金额", ShadowToast.getTextOfLatestToast());
        assertNull(PluginTestServer.request("chargeCreateOrder.do"));
    }

    @Test
    public void aBillWithNothingToPayOpensTheChoiceOfUtilities() throws Exception {
        Intent choice = openTheHistoryAccountsBill("0");
        assertEquals(TransferChargeActivity.class.getName(), choice.getComponent().getClassName());
        TransferChargeActivity activity = Robolectric.buildActivity(TransferChargeActivity.class, choice).setup().get();
        // The second image leads to WaterElectricityGasActivity with paymentType 02 and finishes
        // the choice screen.
        activity.findViewById(R.id.img_second).performClick();
        Intent gas = PluginTestServer.nextStarted(activity);
        assertEquals(WaterElectricityGasActivity.class.getName(), gas.getComponent().getClassName());
        assertEquals("02", gas.getStringExtra("paymentType"));
        assertTrue(activity.isFinishing());
    }
}

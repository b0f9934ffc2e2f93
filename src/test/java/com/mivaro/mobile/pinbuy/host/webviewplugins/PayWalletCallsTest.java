/*
 * Drives the Pay plug-in from inside a real WebViewActivity, the way the page's script would.
 * setUp opens the activity on a local page URL and keeps its inner WebView. callPay invokes the
 * JavaScript bridge's exec by reflection and then drains the main looper. The tests read the
 * page's answer as the last URL loaded into that WebView, either a javascript: call or the bridge
 * callback. Cashier outcomes are pushed in through the SNPay singleton, which holds the pay state
 * across calls.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.auth.GoAdvancedRealNameProxyActivity;
import com.mivaro.epa_plugin.router.NewRoutingActivity;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.mobile.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.initial.InitApplication;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A logged-in shopper's web page calls the wallet through the Pay plug-in: the fingerprint pay
 * status (JS routing) and the advanced real-name check.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWalletCallsTest {

    /**
     * The activity the page runs in; its intents are read to find the screens the plug-in starts.
     */
    private WebViewActivity page;
    /**
     * The WebView behind the page, whose shadow exposes the bridge object and the URLs loaded into
     * it.
     */
    private WebView engine;

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        InitApplication.addWebViewPlugins();
        // Most tests start logged in; the logged-out test switches this off itself.
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", "http://localhost:8080/wap/wallet.html");
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The engine is taken as the first child of the busy web view container, and the cast
        // assumes that child is a WebView.
        engine = (WebView) ((ViewGroup) page.findViewById(R.id.ucwv_busy_webview)).getChildAt(0);
    }

    /** The page's script calls Pay's action; the plug-in's routing page it starts is created */
    private NewRoutingActivity callPay(String action) throws Exception {
        // Wallet actions such as the fingerprint query and SNAdvancedAuth take no arguments; the
        // routing page they start is built from the page's next started intent.
        callPay(action, "[]");
        return Robolectric.buildActivity(NewRoutingActivity.class, PluginTestServer.nextStarted(page)).setup().get();
    }

    private void callPay(String action, String args) throws Exception {
        // The bridge is found under the same name the page's script uses, so the call follows the
        // script's path rather than calling the plug-in directly.
        Object bridge = shadowOf(engine).getJavascriptInterface(SuningWebView.JS_BRIDGE_NAME);
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        // This lets the reflective call through even when the bridge's class itself is not public.
        exec.setAccessible(true);
        exec.invoke(bridge, "Pay", action, "cb1", args);
        // Work the bridge posts to the main thread runs here, before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesWalletPayOpensTheCashierWithItsOrderAndTellsThePageItWasPaid() throws Exception {
        // SNPay is a shared singleton, so its start flag is reset before the page asks for the
        // cashier.
        SNPay.getInstance().setSDKStart(false);
        // The argument list is a JSON array holding one JSON string, whose authInfo is
        // "orderId=O9&sign=S9", escaped once for JSON and once for Java.
        callPay("openSDK", "[\"{\\\"authInfo\\\":\\\"orderId=O9&sign=S9\\\"}\"]");
        Intent cashier = PluginTestServer.nextStarted(page);
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("orderId=O9&sign=S9", cashier.getStringExtra("authInfo"));
        // The result is set on the singleton and cashierUpdate then reports it, the way the
        // cashier would end; the page then receives payResult('success').
        SNPay.getInstance().setSdkResult(SNPay.SDKResult.SUCCESS);
        SNPay.getInstance().cashierUpdate();
        assertEquals("javascript:payResult('success')", shadowOf(engine).getLastLoadedUrl());
    }

    @Test
    public void pagesOrderPayOpensTheCashierForTheBusinessAndTellsThePageOfAFailure() throws Exception {
        SNPay.getInstance().setSDKStart(false);
        // The first array element is an object string with orderInfo and businessType, and the
        // second is the plain string "2.0".
        callPay("payWithOrderInfo", "[\"{\\\"orderInfo\\\":\\\"orderId=O8\\\",\\\"businessType\\\":\\\"B1\\\"}\",\"2.0\"]");
        Intent cashier = PluginTestServer.nextStarted(page);
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("orderId=O8", cashier.getStringExtra("orderInfo"));
        assertEquals("B1", cashier.getStringExtra("businessType"));
        // A FAILURE result must come back to the page as payResult('fail').
        SNPay.getInstance().setSdkResult(SNPay.SDKResult.FAILURE);
        SNPay.getInstance().cashierUpdate();
        assertEquals("javascript:payResult('fail')", shadowOf(engine).getLastLoadedUrl());
    }

    @Test
    public void pagesFingerprintQueryGetsTheWalletServersPayStatus() throws Exception {
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true}");
        // The key here is matched against the query string, so it answers the wallet's fingerprint
        // status service.
        PluginTestServer.answer("service=queryFingerprintPayStatus", "{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"isOpen\":\"1\",\"ftrSwitchStatus\":\"1\"}}");
        final NewRoutingActivity routing = callPay("yfbIsUserSupportTouchID");
        // The routing page finishes once the query has been answered, so the test polls for that
        // instead of sleeping.
        PluginTestServer.waitFor(routing::isFinishing);

        String answered = shadowOf(engine).getLastLoadedUrl();
        assertTrue(answered, answered.startsWith("javascript:SNNativeBridgeCallback(\"cb1\""));
        // The server's fields must reach the page as bioAuthPaySwitch and openStatus inside the
        // callback's string argument, which is why the quotes are escaped twice.
        assertTrue(answered, answered.contains("\\\"bioAuthPaySwitch\\\":\\\"1\\\",\\\"openStatus\\\":\\\"1\\\""));
    }

    @Test
    public void refusedWalletLoginClosesTheFingerprintQueryUnanswered() throws Exception {
        PluginTestServer.answer("/ids/trustLogin", "{\"res_code\":\"0\",\"ticket\":\"T1\"}");
        // The ticket login fails with an error code, so the wallet login never completes.
        PluginTestServer.answer("/snloginc/ticketLogin.do", "{\"responseCode\":\"9999\",\"responseMsg\":\"系统异常\"}");
        final NewRoutingActivity routing = callPay("yfbIsUserSupportTouchID");
        PluginTestServer.waitFor(routing::isFinishing);

        assertTrue(routing.isFinishing());
        // A null request means the fingerprint status service was never called after the failed
        // login.
        assertNull(PluginTestServer.request("service=queryFingerprintPayStatus"));
    }

    @Test
    public void loggedOutShopperSignsInToTheShopBeforeTheWalletAnswersThePage() throws Exception {
        // Logged out, the plug-in must wait for the shop login before it talks to the wallet.
        SuningApplication.getInstance().getUserService().setLoginState(false);
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true}");
        final NewRoutingActivity routing = callPay("yfbIsDeviceSupportTouchID");
        // A short real delay plus a looper drain gives any background step time to act; none may
        // reach the trust login, and the routing page must stay open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PluginTestServer.request("/ids/trustLogin"));
        assertFalse(routing.isFinishing());

        SuningApplication.getInstance().getUserService().setLoginState(true);
        // The login event is delivered through the page, which lets the waiting routing page go on
        // to the wallet login.
        page.onSuningEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        PluginTestServer.waitFor(routing::isFinishing);
        assertTrue(PluginTestServer.request("/ids/trustLogin") != null);
        String answered = shadowOf(engine).getLastLoadedUrl();
        // The device query's answer carries bioAuthType 1.
        assertTrue(answered, answered.contains("\\\"bioAuthType\\\":1"));
    }

    /** Pay.SNAdvancedAuth: the wallet login, then the advanced check's page, which the user leaves */
    private void leaveTheAdvancedCheckPage() throws Exception {
        // The wallet login reports authFlagSimple "02", so the advanced check is still needed and
        // the proxy screen is started.
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true,\"authFlagSimple\":\"02\"}");
        NewRoutingActivity routing = callPay("SNAdvancedAuth");
        Intent proxyIntent = PluginTestServer.nextStarted(routing);
        assertEquals(GoAdvancedRealNameProxyActivity.class.getName(), proxyIntent.getComponent().getClassName());
        GoAdvancedRealNameProxyActivity proxy = Robolectric.buildActivity(GoAdvancedRealNameProxyActivity.class, proxyIntent)
                .setup().get();
        Intent checkPage = PluginTestServer.nextStarted(proxy);
        assertEquals(CommonH5Activity.class.getName(), checkPage.getComponent().getClassName());
        // Returning RESULT_OK from the check page makes the proxy ask the server again through
        // exchangeRandomNum.do; the helper waits until that request is served.
        shadowOf(proxy).receiveResult(checkPage, Activity.RESULT_OK, null);
        PluginTestServer.settleAfter("exchangeRandomNum.do");
    }

    @Test
    public void advancedCheckPassedOnTheWalletServerIsReportedToThePage() throws Exception {
        // A fresh flag of "03" after the check page must reach the page as advancedAuthCheck('0').
        PluginTestServer.answer("exchangeRandomNum.do", "{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"A1\","
                + "\"authStatus\":true,\"authFlagSimple\":\"03\"}}");
        leaveTheAdvancedCheckPage();
        assertEquals("javascript:advancedAuthCheck('0')", shadowOf(engine).getLastLoadedUrl());
    }

    @Test
    public void advancedCheckNotPassedIsReportedAsAFailure() throws Exception {
        // A flag still at "02" must reach the page as advancedAuthCheck('2').
        PluginTestServer.answer("exchangeRandomNum.do", "{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"A1\","
                + "\"authStatus\":true,\"authFlagSimple\":\"02\"}}");
        leaveTheAdvancedCheckPage();
        assertEquals("javascript:advancedAuthCheck('2')", shadowOf(engine).getLastLoadedUrl());
    }
}

/*
 * Tests, under Robolectric, what follows when a bare activity's web view calls the Pay plug-in's
 * SNCallRealName action. The plug-in starts its real-name screen, and the test builds that screen
 * from the recorded intent. With the wallet login answered, the screen opens the identity-check
 * page for a result. With the ticket login refused, it starts nothing. Each test primes the
 * answers of PluginTestServer before driving the call.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.mobile.pinbuy.host.initial.InitApplication;
import com.mivaro.mobile.ucwv.SuningWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayRealNameTest {

    @Before
    public void setUp() throws Exception {
        // The server is started first, so the requests made later by the screen go to it.
        PluginTestServer.start();
        // The flag is static and lives across tests, so each test clears it itself instead of
        // relying on test order.
        ActionChecker.loggedIn = false;
        // The plug-ins must be registered before a web view is built; otherwise exec below has no
        // Pay plug-in to reach.
        InitApplication.addWebViewPlugins();
    }

    /** A web page calls Pay.SNCallRealName; the plug-in's real-name screen it starts is created */
    private RealNameAuthActivity callRealNameFromAPage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SuningWebView webView = new SuningWebView(page);
        // The arguments are the plug-in name, the action, the callback id "cb1" and an empty JSON
        // argument array.
        webView.getPluginManager().exec("Pay", "SNCallRealName", "cb1", "[]");
        Intent realName = PluginTestServer.nextStarted(page);
        assertEquals(RealNameAuthActivity.class.getName(), realName.getComponent().getClassName());
        // Robolectric only records a started intent, so the screen is created here by hand from
        // that intent.
        return Robolectric.buildActivity(RealNameAuthActivity.class, realName).setup().get();
    }

    @Test
    public void pagesRealNameCallLogsIntoTheWalletAndOpensTheIdentityCheck() throws Exception {
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":false}");
        RealNameAuthActivity realName = callRealNameFromAPage();
        Intent check = PluginTestServer.nextStarted(realName);
        assertEquals(CommonH5Activity.class.getName(), check.getComponent().getClassName());
        String url = check.getStringExtra("url");
        // The check page's URL must carry the fragment "53&backUrl=", and the URL is the failure
        // message if it does not.
        assertTrue(url, url.contains("53&backUrl="));
        assertTrue(PluginTestServer.request("/snloginc/ticketLogin.do") != null);
        // The page must be opened for a result, with request code 157.
        ShadowActivity.IntentForResult forResult = shadowOf(realName).getNextStartedActivityForResult();
        assertEquals(157, forResult.requestCode);
    }

    @Test
    public void refusedWalletLoginOpensNoIdentityCheck() throws Exception {
        // The trust login gives a ticket, but the ticket login answers with an error code, so the
        // wallet login fails at its second step.
        PluginTestServer.answer("/ids/trustLogin", "{\"res_code\":\"0\",\"ticket\":\"T1\"}");
        PluginTestServer.answer("/snloginc/ticketLogin.do", "{\"responseCode\":\"9999\",\"responseMsg\":\"系统异常\"}");
        RealNameAuthActivity realName = callRealNameFromAPage();
        // Waiting until the failing request has been served keeps the check below from passing
        // only because the screen had not yet reacted.
        PluginTestServer.settleAfter("/snloginc/ticketLogin.do");
        assertNull(shadowOf(realName).getNextStartedActivity());
    }
}

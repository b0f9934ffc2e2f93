package com.mivaro.epa_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.h5.AccountRelateH5Activity;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.router.RoutingActivity;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plug-in's SDK entry (launchService) with the services that open its own pages */
@RunWith(RobolectricTestRunner.class)
public class EPAFusionProxyTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        walletUser("");
    }

    /** A wallet user allowed to pay, with the given further fields */
    private static void walletUser(String more) throws Exception {
        String user = "{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true,\"payPwdStatus\":true," + more
                + "\"isBindMobile\":true,\"bindMobile\":\"13812345678\"}";
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":" + user + "}"));
        PluginTestServer.answerWalletLogin(user);
    }

    private Intent launch(EPAFusionProxy.CallServiceType service, Bundle bundle) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EPAFusionProxy.launchService(caller, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID, service, bundle,
                PluginTestServer.HOST);
        return PluginTestServer.nextStarted(caller);
    }

    @Test
    public void aRoutedBalancePageCodeOpensTheBalanceOfAnAccountAllowedToPay() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("data", "yfbPlugin://route?PageCode=0004");
        Intent routing = launch(EPAFusionProxy.CallServiceType.ROUTING, bundle);
        assertEquals(RoutingActivity.class.getName(), routing.getComponent().getClassName());
        RoutingActivity activity = Robolectric.buildActivity(RoutingActivity.class, routing).setup().get();
        assertEquals(AccountBalanceActivity.class.getName(),
                PluginTestServer.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aRoutedPageCodeFollowedByAnotherParameterStillOpensItsPage() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("data", "yfbPlugin://route?PageCode=0004&source=ebuy");
        RoutingActivity activity = Robolectric.buildActivity(RoutingActivity.class,
                launch(EPAFusionProxy.CallServiceType.ROUTING, bundle)).setup().get();
        assertEquals(AccountBalanceActivity.class.getName(),
                PluginTestServer.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aRoutedPasswordResetOpensAfterTheSimplePasswordOfAUserWhoHasOne() throws Exception {
        walletUser("\"simplepwdStatus\":\"1\",");
        PluginTestServer.answer("validatePassword.do", "{\"responseCode\":\"0000\",\"responseData\":{\"sign\":\"S1\"}}");
        Bundle bundle = new Bundle();
        bundle.putString("data", "yfbPlugin://route?PageCode=0003");
        final RoutingActivity activity = Robolectric.buildActivity(RoutingActivity.class,
                launch(EPAFusionProxy.CallServiceType.ROUTING, bundle)).setup().get();
        PluginTestServer.waitFor(() -> SimplePwdFragmentDialog.getInstance().getActivity() == activity
                && SimplePwdFragmentDialog.getInstance().getView() != null);
        ((SecurityPasswordEditText) SimplePwdFragmentDialog.getInstance().getView().findViewById(R.id.sheet_pay_simple_edit))
                .getSecurityEdit().setText("135790");
        assertEquals(PayPwdTransferActivity.class.getName(), PluginTestServer.nextStarted(activity).getComponent().getClassName());
        String form = PluginTestServer.sentBody("service=validatePassword");
        JSONObject sent = new JSONObject(EpaEncrypt.decrypt(null,
                URLDecoder.decode(form.replaceAll(".*data=([^&]*).*", "$1"), "UTF-8")));
        assertEquals(EpaEncrypt.getMD5Str("135790"), sent.getString("paymentSimplepwd"));
    }

    @Test
    public void theAccountRelationPageClosesWithAResultOnceTheAuthorizationAddressIsReached() throws Exception {
        Intent relate = launch(EPAFusionProxy.CallServiceType.ACCOUNTRELATEH5, new Bundle());
        assertEquals(AccountRelateH5Activity.class.getName(), relate.getComponent().getClassName());
        AccountRelateH5Activity activity = Robolectric.buildActivity(AccountRelateH5Activity.class, relate).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_epa_h5_base);
        assertEquals(UrlConfig.getInstance().passportTargetLoginUrl(), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConfig.getInstance().authUrl());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

package com.mivaro.epa_plugin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.MyAccountActivity;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.assets.MybillsDetialActivity;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5EbuyActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankCardManagerActivity;
import com.mivaro.mobile.epa.paymentcode.GlobalConfig;
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"logonId\":\"wallet@example.com\","
                + "\"authStatus\":true}");
        PluginTestServer.answer("applicationPermissions", "{\"responseCode\":\"0000\",\"responseData\":{\"verified\":\"true\"}}");
    }

    private HomeActivity openWalletFromTheGroupBuyEntry() throws Exception {
        Intent home = PluginTestServer.nextStarted(PluginTestServer.openWalletEntry("9996"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Test
    public void groupBuyWalletEntryOpensTheWalletHomeWithTheServersAssetsAndTools() throws Exception {
        PluginTestServer.answer("myPage/getChannelMyPageConf.do", "{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"totalAmount\":\"128.50\",\"eyesStatus\":\"1\","
                + "\"assets\":[{\"key\":\"yue\",\"title\":\"余额\",\"description\":\"128.50元\",\"type\":0}],"
                + "\"tools\":[{\"key\":\"myWalletBill\",\"title\":\"账单\",\"type\":0},"
                + "{\"key\":\"myWalletBankCard\",\"title\":\"银行卡\",\"type\":0},"
                + "{\"key\":\"myWalletCzjf\",\"title\":\"手机充值\",\"type\":0},"
                + "{\"key\":\"myWalletPayCode\",\"title\":\"付款码\",\"type\":0},"
                + "{\"key\":\"myWalletFeedback\",\"title\":\"客服反馈\",\"type\":0}]}}");
        PluginTestServer.answer("user/exchangeRandomNum.do", "{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"A1\","
                + "\"custNo\":\"C1\",\"logonId\":\"wallet@example.com\",\"authStatus\":true}}");
        final HomeActivity home = openWalletFromTheGroupBuyEntry();
        final LinearLayout tools = (LinearLayout) home.findViewById(R.id.rv_home_tools);
        PluginTestServer.waitFor(() -> tools.getChildCount() == 5);

        assertEquals("128.50", ((TextView) home.findViewById(R.id.tv_total_amount_content)).getText().toString());
        assertEquals("wallet@example.com", ((TextView) home.findViewById(R.id.tv_home_head_username)).getText().toString());
        LinearLayout assets = (LinearLayout) home.findViewById(R.id.rv_home_my_assets);
        assertEquals("余额", ((TextView) assets.getChildAt(0).findViewById(R.id.tv_itemview_title)).getText().toString());
        assertEquals("账单", ((TextView) tools.getChildAt(0).findViewById(R.id.tv_title_home_tool)).getText().toString());
        assertTrue(PluginTestServer.request("myPage/getChannelMyPageConf.do").getBody().readUtf8().startsWith("data="));

        tools.getChildAt(0).performClick();
        assertEquals(MyBillsActivity.class.getName(), PluginTestServer.nextStarted(home).getComponent().getClassName());
        tools.getChildAt(1).performClick();
        assertEquals(BCBankCardManagerActivity.class.getName(), PluginTestServer.nextStarted(home).getComponent().getClassName());
        tools.getChildAt(2).performClick();
        Intent recharge = PluginTestServer.nextStarted(home);
        assertEquals(CommonH5EbuyActivity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getStringExtra("url").contains("/eppscrp/client/initPage.htm"));
        tools.getChildAt(3).performClick();
        assertEquals(PaymentCodeMainActivity.class.getName(), PluginTestServer.nextStarted(home).getComponent().getClassName());
        GlobalConfig.INSTANCE.getCallBack().gotoH5WebVIew(home, "", "O77");
        MybillsDetialActivity bill = Robolectric.buildActivity(MybillsDetialActivity.class,
                PluginTestServer.nextStarted(home)).setup().get();
        assertEquals(UrlConfig.getInstance().billUrl() + "&orderNo=O77&goodtype=011001#info",
                shadowOf((WebView) bill.findViewById(R.id.wv_epa_h5_base)).getLastLoadedUrl());
        tools.getChildAt(4).performClick();
        Intent feedback = PluginTestServer.nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(UrlConfig.getInstance().appSubmitUrl(), feedback.getStringExtra("background"));
        home.findViewById(R.id.iv_nav_bar_icon).performClick();
        assertEquals(MyAccountActivity.class.getName(), PluginTestServer.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aWalletLinkNamingATabOpensTheFinanceTabsWithThatTabsPage() throws Exception {
        Bundle link = new Bundle();
        link.putString("adId", "9996");
        link.putString("showTab", "1");
        final HomeActivity tabs = Robolectric.buildActivity(HomeActivity.class,
                PluginTestServer.nextStarted(PluginTestServer.openWalletEntry(link))).setup().get();
        PluginTestServer.waitFor(() -> tabs.findViewById(R.id.wv_epa_h5_base) != null);

        assertEquals(UrlConfig.getInstance().jrHomeUrl(),
                shadowOf((WebView) tabs.findViewById(R.id.wv_epa_h5_base)).getLastLoadedUrl());
        assertEquals(4, ((LinearLayout) tabs.findViewById(R.id.hometab_bottomlayout)).getChildCount());
    }

    @Test
    public void onlyTheWalletsOwnPagesReachItsNativeMethods() throws Exception {
        Bundle link = new Bundle();
        link.putString("adId", "9996");
        link.putString("showTab", "1");
        final HomeActivity tabs = Robolectric.buildActivity(HomeActivity.class,
                PluginTestServer.nextStarted(PluginTestServer.openWalletEntry(link))).setup().get();
        PluginTestServer.waitFor(() -> tabs.findViewById(R.id.wv_epa_h5_base) != null);
        WebView page = (WebView) tabs.findViewById(R.id.wv_epa_h5_base);

        assertEquals("Android", prompt(page, UrlConfig.getInstance().jrHomeUrl() + "/index.html"));
        assertNull(prompt(page, "https://elsewhere.example/index.html"));
    }

    private static String prompt(WebView page, String pageUrl) {
        JsPromptResult result = new JsPromptResult(answered -> { });
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onJsPrompt(page, pageUrl, "{\"methodName\":\"getOS\"}", "", result);
        return result.getStringResult();
    }

    @Test
    public void serverErrorOnTheWalletPageShowsARetry() throws Exception {
        PluginTestServer.answer("myPage/getChannelMyPageConf.do", "{\"responseCode\":\"9999\",\"responseMsg\":\"系统繁忙\"}");
        final HomeActivity home = openWalletFromTheGroupBuyEntry();
        final View retry = home.findViewById(R.id.retry);
        PluginTestServer.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.rv_home_tools)).getChildCount());
    }
}

package com.mivaro.epa_plugin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.router.NewRoutingActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.module.WalletModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        ModuleBuilder.create(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
                registerModule(23, new WalletModule());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), 1)).build().init();
        SuningApplication.getInstance().getUserService().setLoginState(true);
        PluginTestServer.answer("/ids/trustLogin", "{\"res_code\":\"0\",\"ticket\":\"T1\"}");
        PluginTestServer.answer("/snloginc/ticketLogin.do", "{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"A1\","
                + "\"custNo\":\"C1\",\"logonId\":\"wallet@example.com\",\"authStatus\":true}}");
        PluginTestServer.answer("applicationPermissions", "{\"responseCode\":\"0000\",\"responseData\":{\"verified\":\"true\"}}");
    }

    private HomeActivity openWalletFromTheGroupBuyEntry() throws Exception {
        final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("adId", "9996");
        BaseModule.pageRouter(caller, 0, 230001, data);
        Intent routing = shadowOf(caller).getNextStartedActivity();
        assertEquals(NewRoutingActivity.class.getName(), routing.getComponent().getClassName());
        final NewRoutingActivity router = Robolectric.buildActivity(NewRoutingActivity.class, routing).setup().get();
        final Intent[] home = new Intent[1];
        PluginTestServer.waitFor(() -> (home[0] = shadowOf(router).getNextStartedActivity()) != null);
        assertNotNull(home[0]);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
    }

    @Test
    public void groupBuyWalletEntryOpensTheWalletHomeWithTheServersAssetsAndTools() throws Exception {
        PluginTestServer.answer("myPage/getChannelMyPageConf.do", "{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"totalAmount\":\"128.50\",\"eyesStatus\":\"1\","
                + "\"assets\":[{\"key\":\"yue\",\"title\":\"余额\",\"description\":\"128.50元\",\"type\":0}],"
                + "\"tools\":[{\"key\":\"myWalletBill\",\"title\":\"账单\",\"type\":0},"
                + "{\"key\":\"myWalletBankCard\",\"title\":\"银行卡\",\"type\":0}]}}");
        final HomeActivity home = openWalletFromTheGroupBuyEntry();
        final LinearLayout tools = (LinearLayout) home.findViewById(R.id.rv_home_tools);
        PluginTestServer.waitFor(() -> tools.getChildCount() == 2);

        assertEquals("128.50", ((TextView) home.findViewById(R.id.tv_total_amount_content)).getText().toString());
        assertEquals("wallet@example.com", ((TextView) home.findViewById(R.id.tv_home_head_username)).getText().toString());
        LinearLayout assets = (LinearLayout) home.findViewById(R.id.rv_home_my_assets);
        assertEquals("余额", ((TextView) assets.getChildAt(0).findViewById(R.id.tv_itemview_title)).getText().toString());
        assertEquals("账单", ((TextView) tools.getChildAt(0).findViewById(R.id.tv_title_home_tool)).getText().toString());
        assertTrue(PluginTestServer.request("myPage/getChannelMyPageConf.do").getBody().readUtf8().contains("data="));
    }

    @Test
    public void serverErrorOnTheWalletPageShowsItsMessageAndARetry() throws Exception {
        PluginTestServer.answer("myPage/getChannelMyPageConf.do", "{\"responseCode\":\"9999\",\"responseMsg\":\"系统繁忙\"}");
        final HomeActivity home = openWalletFromTheGroupBuyEntry();
        final View retry = home.findViewById(R.id.retry);
        PluginTestServer.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.rv_home_tools)).getChildCount());
    }
}

package com.mivaro.epa_plugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        EPAFusionState.setAppContext(RuntimeEnvironment.getApplication());
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":{\"accountNo\":\"A1\",\"custNo\":\"C1\","
                + "\"logonId\":\"wallet@example.com\",\"userName\":\"张小明\",\"idNo\":\"320102199001011234\","
                + "\"bindMobile\":\"13812345678\",\"authStatus\":true,\"authFlagSimple\":\"02\"}}"));
    }

    @Test
    public void myAccountShowsTheWalletUserAndTheServersSettingRows() throws Exception {
        PluginTestServer.answer("icon/getAppIconByType.do", "{\"responseCode\":\"0000\",\"responseData\":{\"icons\":["
                + "{\"key\":\"myWalletBindPhone\",\"title\":\"绑定手机\"},{\"key\":\"myWalletPayPasscode\",\"title\":\"支付密码\"}]}}");
        final MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.myaccount_container);
        PluginTestServer.waitFor(() -> rows.getChildCount() == 2);

        assertEquals("wallet@example.com", ((TextView) activity.findViewById(R.id.account)).getText().toString());
        assertEquals("**明", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("已实名", ((TextView) activity.findViewById(R.id.info_auth_status_desc_top)).getText().toString());
        assertEquals("绑定手机", ((TextView) rows.getChildAt(0).findViewById(R.id.mysetting_text)).getText().toString());
        assertEquals("138****5678", ((TextView) rows.getChildAt(0).findViewById(R.id.mysetting_hint)).getText().toString());
        String body = PluginTestServer.request("icon/getAppIconByType.do").getBody().readUtf8();
        assertTrue(body, body.startsWith("data="));
    }

    @Test
    public void serverErrorLeavesTheSettingListEmpty() throws Exception {
        PluginTestServer.answer("icon/getAppIconByType.do", "{\"responseCode\":\"9999\",\"responseMsg\":\"系统繁忙\"}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        PluginTestServer.settleAfter("icon/getAppIconByType.do");
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.myaccount_container)).getChildCount());
    }
}

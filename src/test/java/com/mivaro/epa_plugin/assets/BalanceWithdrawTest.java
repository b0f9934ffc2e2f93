package com.mivaro.epa_plugin.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.home.HomeActivity;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.view.CommEdit;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"logonId\":\"wallet@example.com\","
                + "\"authStatus\":true,\"payPwdStatus\":true,\"bindMobile\":\"13812345678\"}");
        PluginTestServer.answer("applicationPermissions", "{\"responseCode\":\"0000\",\"responseData\":{\"verified\":\"true\"}}");
        PluginTestServer.answer("myPage/getChannelMyPageConf.do", "{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"assets\":[{\"key\":\"yue\",\"title\":\"余额\",\"type\":0}]}}");
        PluginTestServer.answer("yfbAccountBalance.do", "{\"success\":true,\"object\":\"128.50\"}");
        PluginTestServer.answer("queryAppParamSet.do", "{\"responseCode\":\"0000\",\"responseData\":{\"withdrawBalance\":\"100.00\"}}");
        PluginTestServer.answer("service=quickpayWidthdrawBankCardListQuery", "{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"bankCardInfoList\":[{\"cardNo\":\"C9\",\"bankName\":\"示例银行\",\"cardTailNo\":\"1234\",\"bankCode\":\"B1\","
                + "\"quickPay\":true}]}}");
    }

    /** The wallet home's balance asset, then the balance screen's withdraw button with 10 yuan typed */
    private WithdrawActivity withdrawTenYuanFromTheWalletHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                PluginTestServer.nextStarted(PluginTestServer.openWalletEntry("9996"))).setup().get();
        final LinearLayout assets = (LinearLayout) home.findViewById(R.id.rv_home_my_assets);
        PluginTestServer.waitFor(() -> assets.getChildCount() == 1);
        assets.getChildAt(0).performClick();
        Intent balanceScreen = PluginTestServer.nextStarted(home);
        assertEquals(AccountBalanceActivity.class.getName(), balanceScreen.getComponent().getClassName());
        final AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, balanceScreen).setup().get();
        PluginTestServer.waitFor(() -> ((TextView) balance.findViewById(R.id.balance_amount)).length() > 0
                && ((TextView) balance.findViewById(R.id.limit_tip)).length() > 0);
        assertEquals("128.50", ((TextView) balance.findViewById(R.id.balance_amount)).getText().toString());
        assertEquals("可提现 100.00 元", ((TextView) balance.findViewById(R.id.limit_tip)).getText().toString());

        balance.findViewById(R.id.withdraw).performClick();
        final WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                PluginTestServer.nextStarted(balance)).setup().get();
        PluginTestServer.waitFor(() -> withdraw.findViewById(R.id.card_type_tv) != null);
        assertEquals("示例银行(1234)", ((TextView) withdraw.findViewById(R.id.card_type_tv)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("10.00");
        withdraw.findViewById(R.id.btn_confirm_withdraw).performClick();
        PluginTestServer.settleAfter("service=quickpayCheckBeforeWithdraw");
        return withdraw;
    }

    private static JSONObject sentData(String service) throws Exception {
        String path = PluginTestServer.request(service).getPath();
        String data = path.substring(path.indexOf("data=") + 5);
        return new JSONObject(EpaEncrypt.decrypt(null, URLDecoder.decode(data, "UTF-8")));
    }

    @Test
    public void balanceFromTheWalletHomeIsWithdrawnToTheServersCardAfterThePayPassword() throws Exception {
        PluginTestServer.answer("service=quickpayCheckBeforeWithdraw", "{\"responseCode\":\"0000\"}");
        PluginTestServer.answer("validatePassword.do", "{\"responseCode\":\"0000\",\"responseData\":{\"sign\":\"S1\"}}");
        PluginTestServer.answer("service=quickpayWithdrawEmsSubmit", "{\"responseCode\":\"0000\"}");
        WithdrawActivity withdraw = withdrawTenYuanFromTheWalletHome();
        JSONObject check = sentData("service=quickpayCheckBeforeWithdraw");
        assertEquals("C9", check.getString("cardNo"));
        assertEquals("1000", check.getString("withdrawAmount"));

        View dialog = PayPwdInputDialogFragment.getInstance().getView();
        ((CommEdit) dialog.findViewById(R.id.pwd_edit)).getEditText().setText("135790");
        dialog.findViewById(R.id.submit_btn).performClick();
        PluginTestServer.settleAfter("service=quickpayWithdrawEmsSubmit");
        JSONObject submit = sentData("service=quickpayWithdrawEmsSubmit");
        assertEquals("C9", submit.getString("cardNo"));
        assertEquals("1000", submit.getString("withdrawAmount"));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void refusedWithdrawCheckShowsTheServersMessageAndAsksNoPassword() throws Exception {
        PluginTestServer.answer("service=quickpayCheckBeforeWithdraw", "{\"responseCode\":\"3001\",\"responseMsg\":\"超出可提现额度\"}");
        WithdrawActivity withdraw = withdrawTenYuanFromTheWalletHome();
        assertEquals("超出可提现额度", ShadowToast.getTextOfLatestToast());
        assertFalse(PayPwdInputDialogFragment.getInstance().isAdded());
        assertNull(PluginTestServer.request("service=quickpayWithdrawEmsSubmit"));
        assertFalse(withdraw.isFinishing());
    }
}

package com.mivaro.epa_plugin.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.bankcardmanager.ActivateQuickCardActivity;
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
                + "\"quickPay\":true},{\"cardNo\":\"6222000011115678\",\"bankName\":\"另一银行\",\"cardTailNo\":\"5678\",\"bankCode\":\"B2\","
                + "\"cardType\":\"1\",\"accountName\":\"张小明\",\"quickPay\":false}]}}");
    }

    /** The wallet home's balance asset, then the balance screen's withdraw button, before its card list comes */
    private WithdrawActivity startWithdrawFromTheWalletHome() throws Exception {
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
        return Robolectric.buildActivity(WithdrawActivity.class, PluginTestServer.nextStarted(balance)).setup().get();
    }

    /** The same, with the server's card list shown */
    private WithdrawActivity openWithdrawFromTheWalletHome() throws Exception {
        final WithdrawActivity withdraw = startWithdrawFromTheWalletHome();
        PluginTestServer.waitFor(() -> withdraw.findViewById(R.id.card_type_tv) != null);
        assertEquals("示例银行(1234)", ((TextView) withdraw.findViewById(R.id.card_type_tv)).getText().toString());
        return withdraw;
    }

    /** The withdraw screen with 10 yuan typed and confirmed */
    private WithdrawActivity withdrawTenYuanFromTheWalletHome() throws Exception {
        WithdrawActivity withdraw = openWithdrawFromTheWalletHome();
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("10.00");
        withdraw.findViewById(R.id.btn_confirm_withdraw).performClick();
        PluginTestServer.settleAfter("service=quickpayCheckBeforeWithdraw");
        return withdraw;
    }

    private static JSONObject sentData(String service) throws Exception {
        String path = PluginTestServer.request(service).getPath();
        String data = URLDecoder.decode(path.substring(path.indexOf("data=") + 5), "UTF-8");
        // the quick-pay sign submit URL-encodes its data before the query encodes it again
        data = data.contains("%") ? URLDecoder.decode(data, "UTF-8") : data;
        return new JSONObject(EpaEncrypt.decrypt(null, data));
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

    @Test
    public void aCardListThatCannotBeLoadedClosesTheWithdrawScreen() throws Exception {
        PluginTestServer.answer("service=quickpayWidthdrawBankCardListQuery", "<html>Service Unavailable</html>");
        WithdrawActivity withdraw = startWithdrawFromTheWalletHome();
        PluginTestServer.settleAfter("service=quickpayWidthdrawBankCardListQuery");
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void aWithdrawCardWithoutQuickPayIsActivatedWithTheBankPhonesSmsCode() throws Exception {
        PluginTestServer.answer("service=quickpaySignSendMsg", "{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"quickAuthId\":\"QA1\",\"smsSessionId\":\"SS1\"}}");
        PluginTestServer.answer("service=quickpaySignSubmit", "{\"responseCode\":\"0000\"}");
        PluginTestServer.answer("service=quickpayCheckCardBin", "{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"bankName\":\"另一银行\",\"cardType\":\"1\"}}");
        WithdrawActivity withdraw = openWithdrawFromTheWalletHome();
        ListView cards = (ListView) withdraw.findViewById(R.id.lv_my_bank_card);
        cards.performItemClick(null, 1, 1);
        Intent activation = PluginTestServer.nextStarted(withdraw);
        assertEquals(ActivateQuickCardActivity.class.getName(), activation.getComponent().getClassName());
        final ActivateQuickCardActivity activity = Robolectric.buildActivity(ActivateQuickCardActivity.class, activation)
                .setup().get();
        assertEquals("另一银行", ((TextView) activity.findViewById(R.id.textview_bank_name)).getText().toString());
        assertEquals("6222000011115678", ((TextView) activity.findViewById(R.id.textview_bank_no)).getText().toString());

        activity.findViewById(R.id.button_next).performClick();
        PluginTestServer.settleAfter("service=quickpayCheckCardBin");
        assertEquals("6222000011115678", sentData("service=quickpayCheckCardBin").getString("cardNo"));
        PluginTestServer.waitFor(() -> activity.findViewById(R.id.cardinfo_bank_name) != null);
        assertEquals("另一银行", ((TextView) activity.findViewById(R.id.cardinfo_bank_name)).getText().toString());
        assertEquals("张小明", ((TextView) activity.findViewById(R.id.cardinfo_user_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.cardinfo_phonenum)).setText("13812345678");
        activity.findViewById(R.id.cardinfo_next).performClick();
        PluginTestServer.waitFor(() -> activity.findViewById(R.id.card_sms_next) != null);
        JSONObject sign = sentData("service=quickpaySignSendMsg");
        assertEquals("6222000011115678", sign.getString("cardNo"));
        assertEquals("13812345678", sign.getString("mobileNo"));
        ((EditText) activity.findViewById(R.id.smsCode)).setText("246810");
        activity.findViewById(R.id.card_sms_next).performClick();
        PluginTestServer.waitFor(() -> activity.findViewById(R.id.textview_bank_info) != null);
        JSONObject submit = sentData("service=quickpaySignSubmit");
        assertEquals("246810", submit.getString("phoneCode"));
        assertEquals("QA1", submit.getString("quickAuthId"));
        assertEquals("另一银行  尾号5678", ((TextView) activity.findViewById(R.id.textview_bank_info)).getText().toString());
    }
}

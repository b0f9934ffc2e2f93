/*
 * Drives the wallet's account screen under Robolectric against the shared local server. Each test
 * registers answers by path fragment, builds MyAccountActivity, then idles the main looper until
 * the asynchronous answers have changed the screen. setUp resets the server and seeds the wallet
 * user that the screen's header reads. The bind-phone tests follow the row click to the screen it
 * leads to: the pay-password dialog and a session exchange, or, for the guest user, a guest H5
 * page.
 */
package com.mivaro.epa_plugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.h5.GuestDealH5Activity;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.modifymobile.activity.MmMobileInfoActivity;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * start() creates the server only on its first call but clears answers and recorded requests
     * every time, so each test must register its answers after this runs.
     */
    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        EPAFusionState.setAppContext(RuntimeEnvironment.getApplication());
        // Seeds the wallet user behind the header (account, name, real-name status) and the mobile
        // shown on the bind-phone row; the guest test replaces it.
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
        // Rows are added only after the icon answer is delivered on the main looper, so the test
        // idles it until both rows exist, for at most ten seconds.
        PluginTestServer.waitFor(() -> rows.getChildCount() == 2);

        assertEquals("wallet@example.com", ((TextView) activity.findViewById(R.id.account)).getText().toString());
        // The name keeps only its last character behind asterisks; the mobile keeps its first
        // three and last four digits, so 13812345678 shows as 138****5678.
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
        // A failure changes nothing, so there is no condition to wait on; settleAfter waits for
        // the request, then idles half a second so a late row would show before the count is
        // checked.
        PluginTestServer.settleAfter("icon/getAppIconByType.do");
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.myaccount_container)).getChildCount());
    }

    /** My account's bind-phone row, then the current pay password typed into the dialog */
    private MyAccountActivity changeTheBoundMobileFromMyAccount() throws Exception {
        // Callers must register the exchangeRandomNum.do answer first, because its outcome decides
        // what follows the password check answered here.
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true,\"payPwdStatus\":true}");
        PluginTestServer.answer("icon/getAppIconByType.do", "{\"responseCode\":\"0000\",\"responseData\":{\"icons\":["
                + "{\"key\":\"myWalletBindPhone\",\"title\":\"绑定手机\"}]}}");
        PluginTestServer.answer("validatePassword.do", "{\"responseCode\":\"0000\",\"responseData\":{\"sign\":\"S1\"}}");
        final MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.myaccount_container);
        PluginTestServer.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The dialog is one shared instance whose view exists only once it is shown, hence the
        // wait before typing.
        PluginTestServer.waitFor(() -> PayPwdInputDialogFragment.getInstance().getView() != null);
        View dialog = PayPwdInputDialogFragment.getInstance().getView();
        ((CommEdit) dialog.findViewById(R.id.pwd_edit)).getEditText().setText("135790");
        dialog.findViewById(R.id.submit_btn).performClick();
        // Returns once the session exchange was requested and its answer delivered, so callers can
        // assert on its result right away.
        PluginTestServer.settleAfter("exchangeRandomNum.do");
        return activity;
    }

    @Test
    public void bindPhoneRowOpensTheWalletServersBoundMobile() throws Exception {
        // The exchanged user's bindMobile differs from setUp's, which shows the next screen reads
        // the server's mobile.
        PluginTestServer.answer("exchangeRandomNum.do", "{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"A1\","
                + "\"bindMobile\":\"13800138000\",\"isBindMobile\":true,\"authStatus\":true,\"payPwdStatus\":true}}");
        MyAccountActivity activity = changeTheBoundMobileFromMyAccount();
        Intent info = PluginTestServer.nextStarted(activity);
        assertEquals(MmMobileInfoActivity.class.getName(), info.getComponent().getClassName());
        MmMobileInfoActivity screen = Robolectric.buildActivity(MmMobileInfoActivity.class, info).setup().get();
        // 13800138000 keeps its first three and last two digits.
        assertEquals("138******00", ((TextView) screen.findViewById(com.mivaro.mobile.epa.modifymobile.R.id.mobileNum))
                .getText().toString());
    }

    @Test
    public void refusedWalletSessionOpensNoMobileChange() throws Exception {
        PluginTestServer.answer("exchangeRandomNum.do", "{\"responseCode\":\"9999\",\"responseMsg\":\"系统繁忙\"}");
        MyAccountActivity activity = changeTheBoundMobileFromMyAccount();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGuestsBindPhoneRowOpensTheClearGuestPageWhichClosesAtItsDoneAddress() throws Exception {
        // A guest with no account number and no real-name status, used both for the local user and
        // in the login answer.
        String guest = "{\"custNo\":\"C1\",\"authStatus\":false}";
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":" + guest + "}"));
        PluginTestServer.answerWalletLogin(guest);
        PluginTestServer.answer("icon/getAppIconByType.do", "{\"responseCode\":\"0000\",\"responseData\":{\"icons\":["
                + "{\"key\":\"myWalletBindPhone\",\"title\":\"绑定手机\"}]}}");
        final MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.myaccount_container);
        PluginTestServer.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // For this user the row starts the guest H5 page directly, with no password dialog.
        Intent page = PluginTestServer.nextStarted(activity);
        assertEquals(GuestDealH5Activity.class.getName(), page.getComponent().getClassName());
        String done = UrlConfig.getInstance().doneThenCloseUrl();
        // The clear-guest address with the done-then-close address URL-encoded as its backUrl
        // parameter.
        String url = UrlConfig.getInstance().clearGuestUrl() + "?backUrl=" + URLEncoder.encode(done, "utf-8");
        assertEquals(url, page.getStringExtra("url"));

        GuestDealH5Activity screen = Robolectric.buildActivity(GuestDealH5Activity.class, page).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.wv_epa_h5_base);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Asking the web client to load the done address must close the page with RESULT_OK.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}

/*
 * Covers reaching the pay-password reset page from the account screen. The account's single icon
 * row opens the pay-password dialog, and the server validates the typed password. On success, a
 * transfer activity is started for result, which in turn starts the reset web page. That page
 * finishes itself once it starts loading its backUrl. setUp registers the login and icon answers,
 * and the helper performs the row click and password entry, so each test must register its
 * validatePassword answer before calling it.
 */
package com.mivaro.epa_plugin.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.MyAccountActivity;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.mobile.epa.kits.view.CommEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayPwdResetTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        EPAFusionState.setAppContext(RuntimeEnvironment.getApplication());
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"logonId\":\"wallet@example.com\","
                + "\"authStatus\":true,\"payPwdStatus\":true}");
        // A single icon entry makes the account list exactly one row, which the helper waits for.
        PluginTestServer.answer("icon/getAppIconByType.do", "{\"responseCode\":\"0000\",\"responseData\":{\"icons\":["
                + "{\"key\":\"myWalletPayPasscode\",\"title\":\"找回支付密码\"}]}}");
    }

    /** My account's pay-password row, then the current pay password typed into the dialog */
    private MyAccountActivity enterPayPasswordFromMyAccount() throws Exception {
        final MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        final LinearLayout rows = (LinearLayout) account.findViewById(R.id.myaccount_container);
        PluginTestServer.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // one dialog instance for the process: the previous test's page may still hold it
        PluginTestServer.waitFor(() -> PayPwdInputDialogFragment.getInstance().getView() != null
                && PayPwdInputDialogFragment.getInstance().getActivity() == account);
        View dialog = PayPwdInputDialogFragment.getInstance().getView();
        ((CommEdit) dialog.findViewById(R.id.pwd_edit)).getEditText().setText("135790");
        // Submitting sends validatePassword, and each test reads the outcome from what the account
        // screen starts or toasts.
        dialog.findViewById(R.id.submit_btn).performClick();
        return account;
    }

    @Test
    public void verifiedPayPasswordOpensTheResetPageThatClosesWhenDone() throws Exception {
        PluginTestServer.answer("validatePassword.do", "{\"responseCode\":\"0000\",\"responseData\":{\"sign\":\"S1\"}}");
        MyAccountActivity account = enterPayPasswordFromMyAccount();
        Intent transfer = PluginTestServer.nextStarted(account);
        assertEquals(PayPwdTransferActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer screen is started for result, and the test pins its request code at 146.
        assertEquals(146, shadowOf(account).getNextStartedActivityForResult().requestCode);

        PayPwdTransferActivity transferPage = Robolectric.buildActivity(PayPwdTransferActivity.class, transfer).setup().get();
        // The transfer page starts the reset screen as soon as it is set up, with no further
        // input.
        Intent reset = PluginTestServer.nextStarted(transferPage);
        assertEquals(PayPwdResetActivity.class.getName(), reset.getComponent().getClassName());
        PayPwdResetActivity resetPage = Robolectric.buildActivity(PayPwdResetActivity.class, reset).setup().get();
        WebView page = (WebView) resetPage.findViewById(R.id.wv_epa_h5_base);
        String url = shadowOf(page).getLastLoadedUrl();
        // The reset page URL carries a backUrl query parameter, and a later load of that address
        // marks completion.
        assertTrue(url, url.contains("/epwm/retrievePayPwd/init.htm?backUrl="));

        // Everything after backUrl= is taken as the completion address and passed to
        // onPageStarted, which simulates the web page reaching it and finishes the reset screen.
        String done = url.substring(url.indexOf("backUrl=") + "backUrl=".length());
        shadowOf(page).getWebViewClient().onPageStarted(page, done, null);
        assertTrue(resetPage.isFinishing());
    }

    @Test
    public void wrongPayPasswordShowsTheServersMessageAndOpensNothing() throws Exception {
        PluginTestServer.answer("validatePassword.do", "{\"responseCode\":\"4002\",\"responseMsg\":\"支付密码错误\"}");
        MyAccountActivity account = enterPayPasswordFromMyAccount();
        // The toast appears only after the answer is handled, so the test waits for its text
        // before asserting.
        PluginTestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password starts no activity from the account screen.
        assertNull(shadowOf(account).getNextStartedActivity());
    }
}

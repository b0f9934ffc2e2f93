/*
 * Drives the login module's screens and checks which fragment ends up in the login container. It
 * covers the bind-account flow and its not-my-account input page. It checks that VerifyJumper maps
 * risk codes to the SMS or certificate verify pages and stores each page's ticket in
 * LoginHelper.LoginParams. It also covers the certificate prompt in VerifyCodeActivity and the
 * register page's button, which is enabled only with number, code and agreement. The setUp step
 * wires the network context and installs an empty response map before each test.
 */
package com.mivaro.mobile.epa.authenticate.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.authenticate.login.activity.BindAccountActivity;
import com.mivaro.mobile.epa.authenticate.login.activity.ContainerActivity;
import com.mivaro.mobile.epa.authenticate.login.activity.VerifyCodeActivity;
import com.mivaro.mobile.epa.authenticate.login.constants.AuthFields;
import com.mivaro.mobile.epa.authenticate.login.helper.VerifyJumper;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Before
    public void setUp() throws Exception {
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
        // An empty response map is installed before each test.
        BankcardTestServer.answer(new HashMap<String, MockResponse>());
    }

    private static ContainerActivity open(Intent intent) {
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /**
     * The fragment currently in the login container, used to check which page a screen or intent
     * opened.
     */
    private static Fragment shown(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.authenticate_login_container);
    }

    @Test
    public void bindAccountShowsTheFoundAccountAndNotMineOpensTheInputPage() {
        // The static login parameters are set before the activity is built, because the bind page
        // reads the found account from them.
        LoginHelper.LoginParams.userAlias = "13800001234";
        LoginHelper.LoginParams.name = "";
        BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class,
                new Intent().putExtra(AuthFields.PHONE, "13800001234")).setup().get();

        assertTrue(shown(activity) instanceof BindAccountFragment);
        assertFalse(((EditText) activity.findViewById(R.id.phone_et)).getText().toString().isEmpty());
        activity.findViewById(R.id.not_my_account_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The not-my-account button starts a container activity whose fragment extra names
        // BindInputFragment; that intent is then opened to check the page and its title.
        assertEquals(BindInputFragment.class.getName(), next.getStringExtra("fragment"));

        ContainerActivity input = open(next);
        assertTrue(shown(input) instanceof BindInputFragment);
        assertEquals("绑定其他账户", ((TextView) input.findViewById(R.id.authenticate_login_title_tv)).getText().toString());
    }

    @Test
    public void notMyAccountPageOpensTheInputPageDirectly() {
        BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class,
                new Intent().putExtra("to_page", "page_not_my_account")).setup().get();

        assertTrue(shown(activity) instanceof BindInputFragment);
    }

    @Test
    public void phoneRiskCodeOpensTheSmsVerifyPageWithTheTicket() {
        // For this code the fourth argument is the ticket; the test expects it stored as the SMS
        // login ticket and a container opened on RiskPhoneVerifyFragment showing the masked phone.
        assertTrue(VerifyJumper.startVerify(RuntimeEnvironment.getApplication(), "LC00010", "", "T1", "138****1234", "", ""));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("T1", LoginHelper.LoginParams.smsLoginTicket);

        ContainerActivity activity = open(next);
        assertTrue(shown(activity) instanceof RiskPhoneVerifyFragment);
        assertTrue(((TextView) activity.findViewById(R.id.phone_tv)).getText().toString().contains("138****1234"));
    }

    @Test
    public void idCardRiskCodeOpensThePaperPageAndKeepsItsTicketForTheLogin() {
        // For this code the ticket comes from the last argument and is stored as the ID card login
        // ticket.
        assertTrue(VerifyJumper.startVerify(RuntimeEnvironment.getApplication(), "LC00011", "", "", "", "", "S9"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("S9", LoginHelper.LoginParams.idCardLoginTicket);

        ContainerActivity activity = open(next);
        assertTrue(shown(activity) instanceof RiskPaperVerifyFragment);
        assertEquals("身份验证", ((TextView) activity.findViewById(R.id.authenticate_login_title_tv)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.paper_input_title_tv)).getText().toString().contains("身份证"));
        // A code with no matching verify page makes startVerify return false.
        assertFalse(VerifyJumper.startVerify(RuntimeEnvironment.getApplication(), "LC00001", "", "", "", "", ""));
    }

    @Test
    public void verifyCodeAsksForTheCertificateWhenATypeIsGiven() {
        // Giving a paper type makes the screen show the certificate input, with the bind button
        // disabled while it is empty.
        VerifyCodeActivity activity = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent().putExtra(AuthFields.PAPER_TYPE, "131000000010").putExtra(AuthFields.PHONE, "13800001234"))
                .setup().get();

        assertTrue(shown(activity) instanceof RiskIdCardVerifyFragment);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.id_card_layout).getVisibility());
        assertFalse(activity.findViewById(R.id.bind_btn).isEnabled());
    }

    @Test
    public void registerNeedsNumberCodeAndAgreement() {
        Bundle none = new Bundle();
        // An empty bundle plus the fragment class name is enough for the container to show the
        // register page.
        ContainerActivity activity = open(new Intent().putExtras(none).putExtra("fragment", RegisterFragment.class.getName()));

        assertTrue(shown(activity) instanceof RegisterFragment);
        TextView register = (TextView) activity.findViewById(R.id.authenticate_login_register_btn);
        ((EditText) activity.findViewById(R.id.authenticate_login_register_account_edit)).setText("13800001234");
        ((EditText) activity.findViewById(R.id.authenticate_login_register_code_edit)).setText("1234");
        // A number and a code alone keep the register button disabled; checking the agreement
        // enables it.
        assertFalse(register.isEnabled());
        ((android.widget.CheckBox) activity.findViewById(R.id.authenticate_login_register_agreement_check)).setChecked(true);
        assertTrue(register.isEnabled());
    }
}

/*
 * Exercises the SDK entry's password check. launchService with the PWDCHECK type starts the check
 * screen, which first requests the security type through showSimpleComplex. It then sends the
 * typed password together with the caller's serial number to validatePassword. The screen finishes
 * with RESULT_OK and the server's sign as its result extra. setUp starts the server and answers
 * wallet login.
 */
package com.mivaro.epa_plugin.assets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PwdCheckTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":true,\"payPwdStatus\":true}");
    }

    @Test
    public void theSdkEntrysPasswordCheckReturnsTheServersSignForTheTypedPassword() throws Exception {
        // The answered securityType 2 is followed by the normal password field becoming visible,
        // and the typed password is sent unchanged as paymentPwd.
        PluginTestServer.answer("showSimpleComplex.do", "{\"responseCode\":\"0000\",\"responseData\":{\"securityType\":\"2\"}}");
        PluginTestServer.answer("validatePassword.do", "{\"responseCode\":\"0000\",\"responseData\":{\"sign\":\"SG1\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The bundle's data value reaches the validation request as serialNo.
        bundle.putString("data", "S9");
        EPAFusionProxy.launchService(caller, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID,
                EPAFusionProxy.CallServiceType.PWDCHECK, bundle, PluginTestServer.HOST);
        Intent check = PluginTestServer.nextStarted(caller);
        assertEquals(PwdCheckActivity.class.getName(), check.getComponent().getClassName());

        final PwdCheckActivity activity = Robolectric.buildActivity(PwdCheckActivity.class, check).setup().get();
        final EditText password = (EditText) activity.findViewById(R.id.normal_pwd);
        // The test waits until the security-type request has been made and the field is shown, so
        // the password is typed into the field the screen reads.
        PluginTestServer.waitFor(() -> password.getVisibility() == View.VISIBLE
                && PluginTestServer.request("showSimpleComplex.do") != null);
        password.setText("135790");
        activity.findViewById(R.id.confirm).performClick();
        PluginTestServer.waitFor(activity::isFinishing);
        // On success the screen finishes with RESULT_OK and puts the answer's sign in the sign
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SG1", shadowOf(activity).getResultIntent().getStringExtra("sign"));
        // The validation form's data value is URL-decoded and decrypted in the same way as the
        // other tests in this package.
        String form = PluginTestServer.sentBody("service=validatePassword");
        JSONObject sent = new JSONObject(EpaEncrypt.decrypt(null,
                URLDecoder.decode(form.replaceAll(".*data=([^&]*).*", "$1"), "UTF-8")));
        // The password goes out exactly as typed, together with the serial number S9 from the
        // launch bundle.
        assertEquals("135790", sent.getString("paymentPwd"));
        assertEquals("S9", sent.getString("serialNo"));
    }
}

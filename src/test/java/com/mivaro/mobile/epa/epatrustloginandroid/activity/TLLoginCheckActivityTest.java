/*
 * Opens TLLoginCheckActivity with a masked phone and checks three things. The phone is displayed,
 * an SMS code request goes out on open, and the resend control is disabled with a countdown. A
 * fresh RSA public key is given through a system property and the SIT environment is set before
 * the activity starts; tearDown clears both and stops the server.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epaencryption.RSAEncrypt;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TLLoginCheckActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RSAEncrypt.TEST_KEY_PROPERTY);
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        PayTestHost.stop(server);
    }

    @Test
    public void codeIsRequestedOnOpenAndResendWaitsSixtySeconds() throws Exception {
        // A single success answer, for the code request the activity sends when it opens.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\"}"));
        PayTestHost.start(server);
        // A throwaway 1024-bit RSA key pair; only its Base64 public key is passed on.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        System.setProperty(RSAEncrypt.TEST_KEY_PROPERTY,
                Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);

        // the intent TrustLogin's login-check callback builds
        Intent intent = new Intent().putExtra("bindmobile", "138****0000");
        // setup runs the whole opening, which sends the code request.
        TLLoginCheckActivity activity = Robolectric.buildActivity(TLLoginCheckActivity.class, intent).setup().get();

        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.send_mobile_info)).getText().toString());
        // The request data is in the query string, after data=.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath()
                .startsWith("/ftis/loginc/sendLoginSmsCode.do?service=sendLoginSmsCode&data="));
        TextView resend = (TextView) activity.findViewById(R.id.mobileverify_resendSMS);
        // The button turns disabled once the countdown starts, which is after the request is
        // answered.
        PluginTestServer.waitFor(() -> !resend.isEnabled());
        assertFalse(resend.isEnabled());
        // The first countdown tick shows 59, trailing space included, from a sixty-second wait.
        assertEquals("59秒后重新发送 ", resend.getText().toString());
    }
}

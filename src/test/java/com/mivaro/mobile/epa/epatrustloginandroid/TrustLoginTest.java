package com.mivaro.mobile.epa.epatrustloginandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UnfreezeStatusCallback;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UserInfoProvider;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrustLoginTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RSAEncrypt.TEST_KEY_PROPERTY);
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        PayTestHost.stop(server);
    }

    @Test
    public void boundPhoneCheckAnswerOpensTheSmsCheckScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"res_code\":\"0\",\"ticket\":\"T1\"}"));
        server.enqueue(new MockResponse().setBody(
                "{\"responseCode\":\"B0020\",\"maskBindPhone\":\"138****0000\",\"smsLoginTicket\":\"S1\"}"));
        PayTestHost.start(server);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        System.setProperty(RSAEncrypt.TEST_KEY_PROPERTY,
                Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);
        Application app = RuntimeEnvironment.getApplication();
        NetKitApplication.getInstance().setContext(app);
        EpaKitsApplication.setContext(app);

        final int[] status = {-1};
        TrustLogin.getInstance().init(app, "2.9.7", "120000",
                new UserInfoProvider("", "6000001", "tk", "dev", "risk", ""), new UnfreezeStatusCallback() {
                    @Override
                    public void onStatusChanged(int s) {
                        status[0] = s;
                    }
                });

        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/ids/trustLogin?sysCode=epp"));
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/ftis/snloginc/ticketLogin.do?service=ticketLogin"));
        assertNotNull(started);
        assertEquals(TLLoginCheckActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("138****0000", started.getStringExtra("bindmobile"));
        assertEquals(-1, status[0]);
    }

    @Test
    public void ticketLoginAnswerWithoutACodeEndsTheLoginAsFailed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"res_code\":\"0\",\"ticket\":\"T1\"}"));
        server.enqueue(new MockResponse().setBody("{\"responseMsg\":\"busy\"}"));
        PayTestHost.start(server);
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);
        Application app = RuntimeEnvironment.getApplication();
        NetKitApplication.getInstance().setContext(app);
        EpaKitsApplication.setContext(app);

        final int[] status = {-1};
        TrustLogin.getInstance().init(app, "2.9.7", "120000",
                new UserInfoProvider("", "6000001", "tk", "dev", "risk", ""), new UnfreezeStatusCallback() {
                    @Override
                    public void onStatusChanged(int s) {
                        status[0] = s;
                    }
                });

        long end = System.currentTimeMillis() + 10000;
        while (status[0] == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/ids/trustLogin?sysCode=epp"));
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/ftis/snloginc/ticketLogin.do?service=ticketLogin"));
        assertEquals(1, status[0]);
    }
}

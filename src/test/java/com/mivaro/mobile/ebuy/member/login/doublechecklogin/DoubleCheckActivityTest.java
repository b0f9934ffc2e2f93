package com.mivaro.mobile.ebuy.member.login.doublechecklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DoubleCheckActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private final BlockingQueue<RecordedRequest> logins = new LinkedBlockingQueue<>();
    private volatile String loginReply = "{\"res_code\":\"1\",\"success\":true}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/passport/ids/login")) {
                    logins.add(request);
                    return new MockResponse().setBody(loginReply);
                }
                return new MockResponse().setBody("{}");
            }
        });
        SuningSP.init(RuntimeEnvironment.getApplication());
        ModuleManager modules = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
                registerModule(11, new WebViewModule());
            }
        };
        modules.registerServer("user", new UserService());
        ModuleBuilder.create(modules).build().init();
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
    }

    private static void idleUntilFinishing(android.app.Activity activity) throws Exception {
        PluginTestServer.waitFor(() -> activity.isFinishing());
    }

    @Test
    public void confirmingLogsInWithTheTicketFromTheOtherApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleCheckActivity.class);
        intent.putExtra("adId", "");
        intent.putExtra("ticket", "T-1");
        intent.putExtra("sysCode", "SYS");
        intent.putExtra("sourceApp", "Wallet");
        DoubleCheckActivity activity = Robolectric.buildActivity(DoubleCheckActivity.class, intent).setup().get();
        assertEquals("Wallet帐号登录", ((TextView) activity.findViewById(R.id.tv_use)).getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.button_sure).performClick();
        idleUntilFinishing(activity);

        String body = logins.poll(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("T-1"));
        assertTrue(activity.isFinishing());
        assertTrue(BaseModule.getUserService().isLogin());
    }

    @Test
    public void secondCheckOffersTheLinkedAccountAndTrustLogsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleCheck2Activity.class);
        intent.putExtra("ticket", "TRUST-2");
        intent.putExtra("targetUrl", "");
        DoubleCheck2Activity activity = Robolectric.buildActivity(DoubleCheck2Activity.class, intent).setup().get();
        assertEquals("使用易付宝关联帐号登录", ((Button) activity.findViewById(R.id.button_sure)).getText().toString());

        activity.findViewById(R.id.button_sure).performClick();
        idleUntilFinishing(activity);

        assertTrue(logins.poll(5, TimeUnit.SECONDS).getBody().readUtf8().contains("trustTicket=TRUST-2"));
        assertTrue(BaseModule.getUserService().isLogin());
    }

    @Test
    public void anUnboundAccountOpensTheBindingPageWithTheWholeTargetAddress() throws Exception {
        loginReply = "{\"res_code\":\"0\",\"errorCode\":\"trustLoginUserNotBinding\",\"snapshotId\":\"S-1\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleCheck2Activity.class);
        intent.putExtra("ticket", "TRUST-3");
        intent.putExtra("targetUrl", "http://localhost/shop.html?a=1&b=2");
        intent.putExtra("providerType", "EppProvider");
        DoubleCheck2Activity activity = Robolectric.buildActivity(DoubleCheck2Activity.class, intent).setup().get();
        activity.findViewById(R.id.button_sure).performClick();
        idleUntilFinishing(activity);

        Uri page = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("background"));
        assertEquals("S-1", page.getQueryParameter("bindingTicket"));
        assertEquals("http://localhost/shop.html?a=1&b=2", page.getQueryParameter("targetUrl"));
    }
}

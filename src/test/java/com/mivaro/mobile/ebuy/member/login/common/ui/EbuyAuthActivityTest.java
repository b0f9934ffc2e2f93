/*
 * Robolectric test of the authorize screen. Started with a client_id, it first asks the user to
 * log in, and after a tap it posts to the passport login path and returns the server's code to its
 * caller. The dispatcher answers /passport/ids/login with res_code 0 and the code AUTH-5, and
 * every other path with an empty object. The manager registers no modules, only a user service,
 * and is built without init.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EbuyAuthActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/passport/ids/login")) {
                    return new MockResponse().setBody("{\"res_code\":\"0\",\"code\":\"AUTH-5\"}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        SuningSP.init(RuntimeEnvironment.getApplication());
        ModuleManager modules = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
            }
        };
        modules.registerServer("user", new UserService());
        ModuleBuilder.create(modules).build();
    }

    @Test
    public void asksForLoginFirstThenHandsTheAuthCodeBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EbuyAuthActivity.class);
        intent.putExtra("client_id", "shop_app");
        EbuyAuthActivity activity = Robolectric.buildActivity(EbuyAuthActivity.class, intent).setup().get();

        // The login screen is started for a result with fromAuth set to true. The test answers it
        // with RESULT_LOGIN_SUCCESS and no data, as if login had succeeded.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("fromAuth", false));
        shadowOf(activity).receiveResult(login.intent, LoginActivity.RESULT_LOGIN_SUCCESS, null);

        // The click sends the login request. The activity finishes only after the reply is
        // handled, so waiting on isFinishing covers the whole network round trip.
        activity.findViewById(R.id.btn_auth_login).performClick();
        PluginTestServer.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The caller gets RESULT_OK and the server's code in the authCode extra.
        assertEquals("AUTH-5", shadowOf(activity).getResultIntent().getStringExtra("authCode"));
    }
}

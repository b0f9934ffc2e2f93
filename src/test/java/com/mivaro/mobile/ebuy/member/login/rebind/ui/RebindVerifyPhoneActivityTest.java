/*
 * Tests the phone-verification step of rebinding against a mock server that only handles
 * /reg/app/valcode.do. Those requests are recorded and answered with whatever verifyReply holds
 * when they arrive. open() starts the screen for one fixed phone number. One test sets a signing
 * key through a system property, enters a code, and checks the signed request and the hand-off to
 * the old-info screen. The other feeds a server error code and checks the toast while the page
 * stays open. tearDown clears the property after each test.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.MemberModule;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RebindVerifyPhoneActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private final BlockingQueue<RecordedRequest> verifies = new LinkedBlockingQueue<>();
    /**
     * Read on the server thread; each test sets it before clicking, so the reply is in place when
     * the request arrives.
     */
    private volatile String verifyReply;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other path gets an empty object and is not recorded.
                if (!request.getPath().startsWith("/reg/app/valcode.do")) {
                    return new MockResponse().setBody("{}");
                }
                verifies.add(request);
                return new MockResponse().setBody(verifyReply);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        SuningSP.init(app);
        ModuleManager modules = new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(28, new MemberModule());
            }
        };
        modules.registerServer("user", new UserService());
        ModuleBuilder.create(modules).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing it means only the test that sets k-test signs with it; the error test runs
        // without the property.
        System.clearProperty(Jni.TEST_PARAMS_KEY_PROPERTY);
    }

    private RebindVerifyPhoneActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebindVerifyPhoneActivity.class);
        intent.putExtra("mAccount", "13812345678");
        return Robolectric.buildActivity(RebindVerifyPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void verifiedCodeGoesOnToTheOldInfoPageWithTheToken() throws Exception {
        verifyReply = "{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"token\":\"T-9\"}}";
        // the signing key of the hosts other than the production one, from its setting
        System.setProperty(Jni.TEST_PARAMS_KEY_PROPERTY, "k-test");
        final RebindVerifyPhoneActivity activity = open();
        assertEquals("验证码已发送至手机138******78",
                ((TextView) activity.findViewById(R.id.code_sent_notice_tv)).getText().toString());

        EditText input = (EditText) activity.findViewById(R.id.check_code_input);
        input.setText("123");
        // Three digits leave the button disabled and six enable it; no other lengths are checked.
        assertFalse(activity.findViewById(R.id.btn_ok).isEnabled());
        input.setText("123456");
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        activity.findViewById(R.id.btn_ok).performClick();
        PluginTestServer.waitFor(activity::isFinishing);

        RecordedRequest request = verifies.poll(5, TimeUnit.SECONDS);
        // An exact path match, so the parameters travel in the form body rather than the query.
        assertEquals("/reg/app/valcode.do", request.getPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("mobileNum=13812345678") && body.contains("code=123456"));
        // The expected sign is the MD5 of the phone number, the scene REG_NORMAL_EPP and the test
        // key joined with no separators: "13812345678REG_NORMAL_EPPk-test".
        assertTrue(body, body.contains("sign=" + SNEncryptionUtil.getMD5Str("13812345678REG_NORMAL_EPPk-test")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RebindVerifyOldinfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T-9", next.getStringExtra("token"));
        // Both the token T-9 from the reply and the original phone number are passed on.
        assertEquals("13812345678", next.getStringExtra("mAccount"));
    }

    @Test
    public void serverCodeOfAnExpiredSmsCodeIsShownAndThePageStays() throws Exception {
        // ret.code srsapp1002 with the server msg "expired".
        verifyReply = "{\"ret\":{\"code\":\"srsapp1002\",\"msg\":\"expired\"}}";
        final RebindVerifyPhoneActivity activity = open();
        ((EditText) activity.findViewById(R.id.check_code_input)).setText("123456");
        activity.findViewById(R.id.btn_ok).performClick();
        // The expected text is the resource named after the server code, so the toast must come
        // from that resource and not from msg.
        final String expected = activity.getString(R.string.rebind_verify_code_srsapp1002);
        PluginTestServer.waitFor(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // An error answer leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}

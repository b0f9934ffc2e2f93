/*
 * Tests the second registration screen, which takes an SMS code and a password for a phone account
 * and returns the result to its caller. No dispatcher is set, so replies come from server.enqueue.
 * The success test queues one registration reply before opening the screen. The refusal test
 * queues none and checks that no request arrives at all. Results are read from the activity's
 * result code and result intent, not from a started activity.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Register2ActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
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

    private Register2Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register2Activity.class);
        intent.putExtra("mAccount", "13812345678");
        return Robolectric.buildActivity(Register2Activity.class, intent).setup().get();
    }

    @Test
    public void registeringReturnsTheAccountAndPasswordToTheCaller() throws Exception {
        // Queued before open(). The first request taken later must be registernew.do, so opening
        // the screen sends nothing to this server.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"couponTicket\":\"C-1\"}"));
        final Register2Activity activity = open();
        // Unlike the rebind screens, the number here is shown in full.
        assertEquals("验证码已发送至手机13812345678",
                ((TextView) activity.findViewById(R.id.code_sent_notice_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.check_code_input)).setText("123456");
        // A code alone leaves the button disabled; a password is needed too.
        assertFalse(activity.findViewById(R.id.btn_ok).isEnabled());
        ((EditText) activity.findViewById(R.id.password)).setText("abc12345");
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        activity.findViewById(R.id.btn_ok).performClick();
        PluginTestServer.waitFor(activity::isFinishing);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/reg/app/registernew.do", request.getPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        // The decoded body must contain both the phone number and the code.
        assertTrue(body, body.contains("13812345678") && body.contains("123456"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("13812345678", result.getStringExtra("account"));
        // The caller gets back the plain password typed into the field, along with the account.
        assertEquals("abc12345", result.getStringExtra("password"));
        // The coupon ticket is copied from the enqueued reply.
        assertEquals("C-1", result.getStringExtra("couponTicket"));
    }

    @Test
    public void passwordWithASpaceIsRefusedWithoutARequest() throws Exception {
        final Register2Activity activity = open();
        ((EditText) activity.findViewById(R.id.check_code_input)).setText("123456");
        ((EditText) activity.findViewById(R.id.password)).setText("abc 12345");
        activity.findViewById(R.id.btn_ok).performClick();

        // A space inside the password is refused with the show_failer_pwd toast.
        assertEquals(activity.getString(R.string.show_failer_pwd), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // takeRequest returns null when nothing arrives within 200 ms, which shows the check stops
        // before any network call.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}

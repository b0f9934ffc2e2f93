/*
 * Covers two password screens of registration against a mock server. The dispatcher answers
 * registernew.do with code 1 and a coupon ticket, and createAndSetPwd.do with code 1 and an access
 * token, recording both in one queue. Register3Activity is checked to reject an all-digit password
 * locally, then to register and return the password and coupon. RegisterPasswordActivity is
 * checked to keep its button disabled until the agreement box is ticked, then to return the token
 * from the response.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RegisterPasswordScreensTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Shared by both endpoints; each test triggers only one of them, so the head of the queue is
     * that test's request.
     */
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/reg/app/registernew.do")) {
                    requests.add(request);
                    return new MockResponse().setBody("{\"code\":\"1\",\"couponTicket\":\"C-1\"}");
                }
                if (request.getPath().startsWith("/reg/smsLogin/createAndSetPwd.do")) {
                    requests.add(request);
                    return new MockResponse().setBody("{\"code\":\"1\",\"accessToken\":\"T-9\"}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        SuningSP.init(RuntimeEnvironment.getApplication());
        NoModules.build();
    }

    /**
     * Finishing is the sign that the response was handled and the result set, so both tests wait
     * for it before reading the result.
     */
    private static void idleUntilFinishing(Activity activity) throws Exception {
        PluginTestServer.waitFor(() -> activity.isFinishing());
    }

    @Test
    public void passwordStepRejectsAWeakPasswordThenRegistersAndHandsTheAccountBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register3Activity.class);
        intent.putExtra("mAccount", "13800000000");
        intent.putExtra("verifyCode", "123456");
        Register3Activity activity = Robolectric.buildActivity(Register3Activity.class, intent).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.password);

        password.setText("12345678");
        activity.findViewById(R.id.btn_ok).performClick();
        // The toast is checked right after the click, and the empty queue shows that no request
        // had reached the server by then.
        assertEquals("密码不能为纯数字", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        password.setText("abc12345");
        activity.findViewById(R.id.btn_ok).performClick();
        idleUntilFinishing(activity);

        // The form body is percent-decoded first, so the contains checks match regardless of how
        // the client encoded the values.
        String body = URLDecoder.decode(requests.poll(5, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("account=13800000000"));
        assertTrue(body, body.contains("verifyCode=123456"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("abc12345", data.getStringExtra("password"));
        // The coupon ticket comes from the server reply, not from the intent.
        assertEquals("C-1", data.getStringExtra("couponTicket"));
    }

    @Test
    public void setPasswordStepWaitsForTheAgreementAndReturnsTheToken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPasswordActivity.class);
        // The extra key is spelled acessToken here and in the result check below, while the
        // request carries the value as accessToken.
        intent.putExtra("phone", "13812345678");
        intent.putExtra("acessToken", "A-1");
        RegisterPasswordActivity activity = Robolectric.buildActivity(RegisterPasswordActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.password)).setText("abc12345");
        // With a valid password but the rule box unchecked, the button stays disabled; ticking the
        // box is what enables it.
        assertFalse(activity.findViewById(R.id.btn_ok).isEnabled());
        ((CheckBox) activity.findViewById(R.id.rule_checkbox)).setChecked(true);
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());

        activity.findViewById(R.id.btn_ok).performClick();
        idleUntilFinishing(activity);

        assertTrue(requests.poll(5, TimeUnit.SECONDS).getBody().readUtf8().contains("accessToken=A-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // T-9 is the accessToken from the createAndSetPwd.do reply, handed back under the
        // acessToken key in place of the A-1 that came in.
        assertEquals("T-9", shadowOf(activity).getResultIntent().getStringExtra("acessToken"));
    }
}

/*
 * Drives the second registration step in Robolectric against a local mock server. The test resends
 * the SMS code and checks the posted form and the toast. It then types a full code and checks that
 * the password step is started for result, and that the result of that step is forwarded. The
 * dispatcher answers every register-code send with code 1 and records the request in a queue. The
 * test polls that queue, so the test thread can see what the activity posted. Every other path
 * gets an empty JSON object.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class Register2NewActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The rule owns the server; taking it here lets setUp attach a dispatcher before any activity
     * starts a request.
     */
    private final MockWebServer server = local.server;
    private final BlockingQueue<RecordedRequest> sends = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A prefix match, so a query string on the send path still counts as a send.
                if (request.getPath().startsWith("/reg/app/sendRegisterCode.do")) {
                    sends.add(request);
                    return new MockResponse().setBody("{\"code\":\"1\"}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        // Runs before each test, so the activity built inside the test finds SuningSP and
        // NoModules already initialised.
        SuningSP.init(RuntimeEnvironment.getApplication());
        NoModules.build();
    }

    @Test
    public void resendsTheCodeAndAFullCodeLeadsToThePasswordStepWhoseResultIsPassedOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register2NewActivity.class);
        intent.putExtra("mAccount", "13800000000");
        intent.putExtra("code", "AB12");
        intent.putExtra("uuid", "U-1");
        Register2NewActivity activity = Robolectric.buildActivity(Register2NewActivity.class, intent).setup().get();

        activity.findViewById(R.id.get_phone_check_code_again_register).performClick();
        // poll waits up to ten seconds and returns null on timeout, so a send that never happens
        // ends in an exception here instead of a hang. The account and imgCode values come from
        // the mAccount and code extras.
        String body = sends.poll(10, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("account=13800000000"));
        assertTrue(body, body.contains("imgCode=AB12"));
        // The toast appears only after the response has been handled, so the test waits for it
        // instead of asserting at once.
        PluginTestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_veri_code)).setText("123456");
        // No button is clicked: entering six digits is enough for the activity to start
        // Register3Activity for result, passing the typed code and the uuid extra along.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Register3Activity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("123456", next.intent.getStringExtra("verifyCode"));
        assertEquals("U-1", next.intent.getStringExtra("uuid"));

        Intent registered = new Intent().putExtra("account", "13800000000");
        // Feeding RESULT_OK back makes this activity finish with the same code and account, which
        // is how the registered account travels back up the chain.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, registered);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000000", shadowOf(activity).getResultIntent().getStringExtra("account"));
    }
}

/*
 * Tests the first registration screen, where a phone number is entered and a code is requested.
 * Each send is recorded in sends and answered with the next response the test queued in answers,
 * so a test scripts the server reply before each click. If nothing is queued after five seconds,
 * the reply is a 404. One test walks the picture-code branch on errorCode 796, goes on to
 * Register2NewActivity, and checks that its result is passed back. The other checks that errorCode
 * 795 opens a dialog whose confirm button starts the rebind flow.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.rebind.ui.RebindVerifyPhoneActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RegisterB1ActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Filled by the test before each click; the dispatcher takes one entry per send, in order.
     */
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> sends = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/reg/app/sendRegisterCode.do")) {
                    sends.add(request);
                    // This blocks the mock server's thread, not the test thread, so a reply queued
                    // around the click still reaches the activity. When nothing arrives within
                    // five seconds, the 404 ends the request.
                    MockResponse answer = answers.poll(5, TimeUnit.SECONDS);
                    return answer == null ? new MockResponse().setResponseCode(404) : answer;
                }
                return new MockResponse().setBody("{}");
            }
        });
        SuningSP.init(RuntimeEnvironment.getApplication());
        // registerModule is overridden to do nothing, and the net_connect service is registered by
        // hand before the builder builds the module set.
        ModuleManager modules = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
            }
        };
        modules.registerServer("net_connect", new NetConnectService(RuntimeEnvironment.getApplication()));
        ModuleBuilder.create(modules).build();
    }

    @Test
    public void asksForAPictureCodeWhenTheServerWantsOneThenGoesOnToTheCodeStep() throws Exception {
        final RegisterB1Activity activity = Robolectric.buildActivity(RegisterB1Activity.class).setup().get();
        final View picCode = activity.findViewById(R.id.layout_register_pic_code);
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText("13800000000");

        // Code 0 with errorCode 796 is the reply that makes the screen show the picture-code row
        // instead of moving on.
        answers.add(new MockResponse().setBody("{\"code\":\"0\",\"errorCode\":796}"));
        activity.findViewById(R.id.btn_register_next).performClick();
        // The visibility changes only once the response is handled, so the test polls for it.
        PluginTestServer.waitFor(() -> picCode.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, picCode.getVisibility());

        ((EditText) activity.findViewById(R.id.et_register_pic_code)).setText("ab12");
        // The second send carries the picture code and gets code 1, which lets the activity start
        // the next step.
        answers.add(new MockResponse().setBody("{\"code\":\"1\"}"));
        activity.findViewById(R.id.btn_register_next).performClick();
        PluginTestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        // The first poll discards the earlier send, which had no picture code, so the second poll
        // yields the retried request.
        sends.poll(5, TimeUnit.SECONDS);
        assertTrue(sends.poll(5, TimeUnit.SECONDS).getBody().readUtf8().contains("imgCode=ab12"));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Register2NewActivity.class.getName(), next.intent.getComponent().getClassName());
        // The phone number moves on under the mAccount extra, the same key
        // Register2NewActivityTest supplies when it starts that screen.
        assertEquals("13800000000", next.intent.getStringExtra("mAccount"));

        Intent registered = new Intent().putExtra("account", "13800000000").putExtra("password", "abc12345");
        // Extras the next step returns, here the password, show up in this activity's own result.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, registered);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("abc12345", shadowOf(activity).getResultIntent().getStringExtra("password"));
    }

    @Test
    public void phoneBoundToAnotherAccountIsOfferedTheRebind() throws Exception {
        final RegisterB1Activity activity = Robolectric.buildActivity(RegisterB1Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText("13800000000");
        // errorCode 795 with a msg makes the activity show a CustomDialog whose content text is
        // that msg.
        answers.add(new MockResponse().setBody("{\"code\":\"0\",\"errorCode\":795,\"msg\":\"bound elsewhere\"}"));
        activity.findViewById(R.id.btn_register_next).performClick();
        PluginTestServer.waitFor(() -> dialog(activity) != null);

        CustomDialog offer = dialog(activity);
        assertEquals("bound elsewhere", ((TextView) offer.getDialog()
                .findViewById(com.mivaro.mobile.components.R.id.dialog_content)).getText().toString());
        // The right button starts RebindVerifyPhoneActivity with the entered phone as mAccount, as
        // a plain start rather than for result.
        offer.getDialog().findViewById(com.mivaro.mobile.components.R.id.right_btn).performClick();

        Intent rebind = shadowOf(activity).getNextStartedActivity();
        assertEquals(RebindVerifyPhoneActivity.class.getName(), rebind.getComponent().getClassName());
        assertEquals("13800000000", rebind.getStringExtra("mAccount"));
    }

    /**
     * Scans the framework fragment manager, looking for a CustomDialog among android.app.Fragment
     * instances. It returns the first one found, or null while none is attached, which is what the
     * waitFor above polls on.
     */
    private static CustomDialog dialog(Activity activity) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof CustomDialog) {
                return (CustomDialog) fragment;
            }
        }
        return null;
    }
}

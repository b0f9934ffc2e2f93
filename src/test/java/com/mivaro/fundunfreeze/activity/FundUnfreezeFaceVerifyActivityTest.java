/*
 * Tests how the face-check screen handles the unfreeze submit. One MockWebServer is started for
 * the whole class through PayTestHost. Each test queues one response, calls submitUnfreeze and
 * drains the main looper, then checks which screen was opened for result or what the host listener
 * received. setUp configures the network kit, registers a FundUnfreezeManager listener that
 * collects results, and creates the screen with validateid v-1. closeFlow destroys that screen
 * after each test.
 */
package com.mivaro.fundunfreeze.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.fundunfreeze.FundUnfreezeManager;
import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.listener.FundUnfreezeListener;
import com.mivaro.fundunfreeze.model.LoginTypes;
import com.mivaro.fundunfreeze.view.ConfirmDialog;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FundUnfreezeFaceVerifyActivityTest {

    /**
     * Static so the class-level start and stop hooks manage a single server shared by every test.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    /**
     * Collects each LoginType the manager reports to the host listener, in order.
     */
    private final List<LoginTypes.LoginType> results = new ArrayList<>();
    private ActivityController<FundUnfreezeFaceVerifyActivity> controller;
    private FundUnfreezeFaceVerifyActivity activity;

    @Before
    public void setUp() {
        Environment_Config.initNetWord(null);
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
        FundUnfreezeManager.init(RuntimeEnvironment.getApplication(), new FundUnfreezeListener() {
            @Override
            public void onResult(LoginTypes.LoginType type) {
                results.add(type);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundUnfreezeFaceVerifyActivity.class);
        intent.putExtra("validateid", "v-1");
        controller = Robolectric.buildActivity(FundUnfreezeFaceVerifyActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void closeFlow() {
        controller.pause().stop().destroy();
    }

    /**
     * Queues the response before submitting so it is ready when the request arrives, then takes
     * the request, waiting up to 5 seconds. Twenty rounds of a 20 ms sleep and a looper idle,
     * about 400 ms in all, let the response's callback be posted to the main looper and run. It
     * returns the request even when none arrived, in which case it is null.
     */
    private RecordedRequest submit(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        activity.submitUnfreeze(null);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void reviewCodeOpensTheUnderReviewScreen() throws Exception {
        // Response code 1765 opens FundUnfreezeUnderReviewActivity for result with request code
        // 107. The request goes to /ftis/unFreeBalance.do with unFreeBalance in its body.
        RecordedRequest request = submit("{\"responseCode\":\"1765\",\"responseMsg\":\"review\"}");
        assertEquals("/ftis/unFreeBalance.do", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("unFreeBalance"));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FundUnfreezeUnderReviewActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(107, next.requestCode);
    }

    @Test
    public void refusedCodeOpensTheFailScreen() throws Exception {
        // Response code 1786 opens FundUnfreezeFailActivity with request code 106.
        submit("{\"responseCode\":\"1786\",\"responseMsg\":\"no\"}");
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FundUnfreezeFailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(106, next.requestCode);
    }

    @Test
    public void notLoggedInTellsTheHostAndCloses() throws Exception {
        // Response code 5015 reports NEED_LOGIN to the listener and finishes the screen with
        // RESULT_OK.
        submit("{\"responseCode\":\"5015\"}");
        assertEquals(LoginTypes.LoginType.NEED_LOGIN, results.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back does not finish the screen; it shows the confirm dialog tagged fuf_confirm_dialog,
        // whose left button then finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ConfirmDialog dialog = (ConfirmDialog) activity.getFragmentManager().findFragmentByTag("fuf_confirm_dialog");
        dialog.getView().findViewById(R.id.fuf_dialog_left).performClick();
        assertTrue(activity.isFinishing());
    }
}

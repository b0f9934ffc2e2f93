/*
 * Tests the associated-accounts page, which lists external accounts with their bind state and lets
 * a bound one be unbound. setUp registers a user service and marks the user logged in. It routes
 * only /my-api/ requests to responses the test queued in answers, one per request in order, and
 * own() reads recorded requests while skipping everything else. The first test checks the rows
 * built from a bind-info query. The second clicks a bound row, confirms in the dialog, and checks
 * that the unbind is posted and the bind info is queried again.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.AccountAssociatedDialog;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AssociatedAccountActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Filled before the activity starts; the dispatcher hands entries out in request order, so the
     * order they are added must match the order the page sends requests.
     */
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        ModuleManager modules = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
            }
        };
        modules.registerServer("user", new UserService());
        ModuleBuilder.create(modules).build();
        // pages of earlier tests that still live answer this login with their own requests to this server: only
        // the member requests get this test's answers, in turn
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                MockResponse answer = request.getPath().startsWith("/my-api/") ? answers.poll(5, TimeUnit.SECONDS) : null;
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // Set last, so any requests the login change sets off already meet the dispatcher above.
        BaseModule.getUserService().setLoginState(true);
    }

    /**
     * takeRequest returns null after ten seconds with nothing recorded, which ends the loop. Paths
     * outside /my-api/ are skipped, so the caller gets the next member request or null.
     */
    private RecordedRequest own() throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().startsWith("/my-api/"));
        return request;
    }

    @Test
    public void listsEachAccountWithItsStateAndOnlyAssociatedOnesOfferUnbinding() throws Exception {
        answers.add(new MockResponse().setBody("{\"status\":\"success\",\"result\":{\"weChatBind\":\"1\",\"qqBind\":\"0\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociatedAccountActivity.class);
        AssociatedAccountActivity activity = Robolectric.buildActivity(AssociatedAccountActivity.class, intent).setup().get();
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.ll_associated_accounts);
        PluginTestServer.waitFor(() -> list.getChildCount() > 0);

        assertTrue(own().getPath().startsWith("/my-api/api/member/getExtSysAcntBindInfo.do"));
        // The list has five rows even though the reply names only two accounts; row 0 is WeChat
        // and row 1 is QQ.
        assertEquals(5, list.getChildCount());
        TextView weixinState = (TextView) list.getChildAt(0).findViewById(R.id.tv_ass_acc_state);
        TextView qqState = (TextView) list.getChildAt(1).findViewById(R.id.tv_ass_acc_state);
        assertEquals(activity.getString(R.string.myebuy_ass_acc_associated), weixinState.getText().toString());
        assertEquals(activity.getString(R.string.myebuy_ass_acc_not_associated), qqState.getText().toString());
        // Only the associated row has a click listener, so tapping the unbound row cannot open the
        // unbind dialog.
        assertTrue(list.getChildAt(0).hasOnClickListeners());
        assertFalse(list.getChildAt(1).hasOnClickListeners());
    }

    @Test
    public void unbindingAsksInTheAssociatedAccountDialogThenSendsTheUnbindAndQueriesAgain() throws Exception {
        // Three replies in the order the page asks for them: the initial query showing WeChat
        // bound, the unbind success, and the second query showing it unbound.
        answers.add(new MockResponse().setBody("{\"status\":\"success\",\"result\":{\"weChatBind\":\"1\"}}"));
        answers.add(new MockResponse().setBody("{\"status\":\"success\"}"));
        answers.add(new MockResponse().setBody("{\"status\":\"success\",\"result\":{\"weChatBind\":\"0\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociatedAccountActivity.class);
        AssociatedAccountActivity activity = Robolectric.buildActivity(AssociatedAccountActivity.class, intent).setup().get();
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.ll_associated_accounts);
        waitFor(list, activity.getString(R.string.myebuy_ass_acc_associated));
        // Consumes the first query, so the next own() returns the unbind request.
        own();

        list.getChildAt(0).performClick();
        // Idling the main looper lets the fragment transaction that shows the dialog run before
        // the dialog is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        AccountAssociatedDialog dialog = (AccountAssociatedDialog) activity.getFragmentManager().findFragmentByTag("AccountAssociatedDialog");
        TextView message = (TextView) dialog.getView().findViewById(R.id.tv_cdialog_content);
        assertEquals(activity.getString(R.string.myebuy_ass_acc_unbind_confirm, activity.getString(R.string.myebuy_ass_acc_weixin)),
                message.getText().toString());
        ((Button) dialog.getView().findViewById(R.id.btn_cdialog_right)).performClick();

        RecordedRequest unbind = own();
        assertTrue(unbind.getPath().startsWith("/my-api/api/member/unbindExtSysAcnt.do"));
        // Only the presence of the custNum field is checked, not its value.
        assertTrue(unbind.getBody().readUtf8().contains("custNum="));
        waitFor(list, activity.getString(R.string.myebuy_ass_acc_not_associated));
        // After the unbind succeeds the page queries again, which is why the first row now reads
        // not associated.
        assertTrue(own().getPath().startsWith("/my-api/api/member/getExtSysAcntBindInfo.do"));
    }

    /**
     * Waits until the list has rows and the first row's state text equals firstState. Checking the
     * text, not just the row count, lets it detect the refresh after unbinding, when rows already
     * exist.
     */
    private static void waitFor(LinearLayout list, String firstState) throws Exception {
        PluginTestServer.waitFor(() -> list.getChildCount() > 0
                && firstState.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_ass_acc_state)).getText().toString()));
    }
}

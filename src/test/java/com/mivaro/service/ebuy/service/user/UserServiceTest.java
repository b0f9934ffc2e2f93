/*
 * Drives UserService against the LocalServer rule's MockWebServer and records the UserEvent types
 * it posts on the event bus. setUp prepares SuningSP, builds the service and registers the
 * recording subscriber; tearDown unregisters both the subscriber and the service. Query and logout
 * answers arrive asynchronously, so tests poll with PluginTestServer.waitFor until a callback has
 * filled answered, failCode or the logout result.
 */
package com.mivaro.service.ebuy.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private final List<Integer> events = new ArrayList<>();
    /**
     * Records the type of each UserEvent in order; exit events are ignored.
     */
    private final EventBusSubscriber subscriber = new EventBusSubscriber() {
        @Override
        public void onSuningEvent(UserEvent event) {
            events.add(event.getEventType());
        }

        @Override
        public void onSuningEvent(ExitAppEvent event) {
        }
    };
    private UserService userService;
    private UserInfo answered;
    /**
     * -1 means no failure has been reported yet, and waitForAnswer relies on that.
     */
    private int failCode = -1;

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        userService = new UserService();
        EventBusProvider.register(subscriber);
        // only this test's events: a sticky one that an earlier test left came at once
        events.clear();
    }

    @After
    public void tearDown() throws Exception {
        EventBusProvider.unregister(subscriber);
        // The service is unregistered too, so no instance outlives its test on the bus.
        EventBusProvider.unregister(userService);
    }

    private final UserService.QueryUserInfoCallback callback = new UserService.QueryUserInfoCallback() {
        @Override
        public void onQuerySuccess(UserInfo userInfo) {
            answered = userInfo;
        }

        @Override
        public void onQueryFail(int errorCode, String errorMessage) {
            failCode = errorCode;
        }
    };

    private void waitForAnswer() throws Exception {
        // Waits until either callback has run: answered is set on success, or failCode moves off
        // -1 on failure.
        PluginTestServer.waitFor(() -> !(answered == null && failCode == -1));
    }

    @Test
    public void loginStateSetByTheLoginFlowIsAnsweredAndPosted() {
        assertFalse(userService.isLogin());
        userService.setLoginState(true);
        // A second true posts nothing: only two events, one login and one logout, are counted
        // below.
        userService.setLoginState(true);
        assertTrue(userService.isLogin());
        // No customer number is known until a user info query succeeds.
        assertEquals("", userService.getLoginCustNum());
        userService.setLoginState(false);
        assertFalse(userService.isLogin());
        assertEquals(2, events.size());
        assertEquals(UserEvent.TYPE_LOGIN, (int) events.get(0));
        assertEquals(UserEvent.TYPE_LOGOUT, (int) events.get(1));
    }

    @Test
    public void userInfoQueryFailsWithoutLoginAndAsksTheServerWhenLoggedIn() throws Exception {
        userService.queryUserInfo(false, callback);
        // This is asserted without waiting, so the not-logged-in failure is reported synchronously
        // and no request is made.
        assertEquals(UserService.ERROR_NOT_LOGIN, failCode);
        assertEquals(0, server.getRequestCount());

        // Reset so that waitForAnswer waits for the server's answer, not the earlier failure.
        failCode = -1;
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"1\",\"data\":{\"custNum\":\"7001\",\"nickName\":\"Ann\",\"payMember\":true}}"));
        userService.setLoginState(true);
        userService.queryUserInfo(false, callback);
        waitForAnswer();

        assertEquals("/my-api/api/member/queryUserInfo.do", server.takeRequest().getPath());
        assertEquals("7001", answered.custNum);
        assertTrue(answered.isPayMember());
        // The customer number from the answer, 7001, becomes the login customer number, and the
        // login counts as convinced.
        assertEquals("7001", userService.getLoginCustNum());
        assertTrue(userService.isConvincedLogin());
    }

    @Test
    public void expiredLoginAnswerLogsTheUserOut() throws Exception {
        // Code 4353 is the answer that ends the login: the query fails with ERROR_NOT_LOGIN, the
        // state turns false and a logout event is posted last.
        server.enqueue(new MockResponse().setBody("{\"code\":\"4353\",\"msg\":\"expired\"}"));
        userService.setLoginState(true);
        userService.queryUserInfo(true, callback);
        waitForAnswer();

        assertEquals(UserService.ERROR_NOT_LOGIN, failCode);
        assertNull(answered);
        assertFalse(userService.isLogin());
        assertEquals(UserEvent.TYPE_LOGOUT, (int) events.get(events.size() - 1));
    }

    @Test
    public void failedLogoutKeepsTheUserLoggedIn() throws Exception {
        // A 500 answer to the logout request makes the logout fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        userService.setLoginState(true);
        // The value stays null until the callback runs, which is what waitFor checks.
        final Boolean[] result = new Boolean[1];
        userService.logout(new UserService.LogoutCallback() {
            @Override
            public void onLogoutResult(boolean success) {
                result[0] = success;
            }
        });
        PluginTestServer.waitFor(() -> result[0] != null);
        assertFalse(result[0]);
        assertTrue(userService.isLogin());
        assertEquals("/passport/ids/logout.do", server.takeRequest().getPath());
    }
}

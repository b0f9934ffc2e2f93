/*
 * Tests the app's base screen class through a sample subclass that sets content, a header title
 * and a header text action, and records each net result. setUp builds a module manager with one
 * module, id 10, that registers a login page router. It also installs a router mapping page id
 * 1052 to that module and registers a UserService under "user", and gotoLogin reaches the login
 * page and login state through these. A MockWebServer rule serves the net task test. Results are
 * delivered off the test thread, so that test polls the results list.
 */
package com.mivaro.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.ModuleRouter;
import com.mivaro.mobile.pageroute.PageRouteHandler;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SuningBaseActivityTest {

    /** A screen as the app writes them: header title, an action, and a net task. */
    public static class OrderScreen extends SuningBaseActivity {
        /**
         * Holds "ok <data>" for each successful result and "fail" for each failed one.
         */
        final List<String> results = new ArrayList<String>();
        View shareAction;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView content = new TextView(this);
            content.setText("orders");
            setContentView(content, true, new android.view.ViewGroup.LayoutParams(-1, -1));
            setHeaderTitle("My orders");
        }

        @Override
        protected void onCreateHeader(HeaderBuilder headerBuilder) {
            // The returned action view is kept so the test can check that it was attached to the
            // header.
            shareAction = headerBuilder.addTextAction("Share", null);
        }

        @Override
        protected void onNetResult(SuningJsonTask task, SuningNetResult result) {
            results.add(result.isSuccess() ? "ok " + result.getData() : "fail");
        }
    }

    /**
     * Sends a GET with an empty parameter list to the given URL. A response is parsed into a
     * successful result whose data is its count: {"count":3} gives 3, shown as "ok 3", and optInt
     * yields 0 when count is missing. An error response gives a failed result.
     */
    static class OrderCountTask extends SuningJsonTask {
        final String url;

        OrderCountTask(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getMethod() {
            return METHOD_GET;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            return new ArrayList<NameValuePair>();
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            return new BasicNetResult(true, response.optInt("count"));
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(false);
        }
    }

    /** The member module's login page, as routed by page id 1052. */
    static class LoginRouter extends PageRouteHandler {
        final List<Bundle> opened = new ArrayList<Bundle>();

        @Override
        public boolean route(Context context, int source, int adTypeCode, Bundle routeParams) {
            opened.add(routeParams);
            return true;
        }
    }

    /**
     * Registers one module under id 10, the id the page router maps 1052 to, and that module's
     * router is loginRouter.
     */
    static class AppModules extends ModuleManager {
        final LoginRouter loginRouter = new LoginRouter();

        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(10, new BaseModule() {
                @Override
                protected void registerRouter(ModuleManager moduleManager) {
                    moduleManager.registerPageRouter(this, loginRouter);
                }
            });
        }
    }

    @Rule
    public final MockWebServer server = new MockWebServer();
    private AppModules modules;
    private UserService userService;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Casting the built manager back to AppModules lets the tests reach loginRouter.
        modules = (AppModules) ModuleBuilder.create(new AppModules(app)).build();
        modules.init();
        // the app's module router: short page ids are looked up to their module
        modules.set4PageRouter(new ModuleRouter() {
            @Override
            public int obtain4PRModule(int adTypeCode) {
                // Only page id 1052 resolves to module 10; every other id resolves to 0.
                return adTypeCode == 1052 ? 10 : 0;
            }

            @Override
            public void route(Context context, int source, int adTypeCode, String adId, Bundle bundle) {
            }
        });
        // The test later flips this service's login state to answer waiting login requests.
        userService = new UserService();
        modules.registerServer("user", userService);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenShowsHeaderTitleActionsAndContent() {
        OrderScreen screen = Robolectric.buildActivity(OrderScreen.class).setup().get();

        TextView title = (TextView) screen.findViewById(com.mivaro.mobile.components.R.id.cpt_header_title);
        assertEquals("My orders", title.getText().toString());
        assertNotNull(screen.shareAction.getParent());
        // The satellite menu is visible by default; setSatelliteMenuVisible(false) switches it to
        // GONE.
        assertEquals(View.VISIBLE, screen.findViewById(com.mivaro.mobile.components.R.id.cpt_header_satellite_menu).getVisibility());

        screen.setSatelliteMenuVisible(false);
        assertEquals(View.GONE, screen.findViewById(com.mivaro.mobile.components.R.id.cpt_header_satellite_menu).getVisibility());

        screen.findViewById(com.mivaro.mobile.components.R.id.cpt_header_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void netTaskShowsLoadingAndDeliversItsResult() throws Exception {
        // Responses are served in queue order: the first task gets count 3, the second gets HTTP
        // 500 and so a failed result.
        server.enqueue(new MockResponse().setBody("{\"count\":3}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        OrderScreen screen = Robolectric.buildActivity(OrderScreen.class).setup().get();

        OrderCountTask task = new OrderCountTask(server.url("/orders/count").toString());
        // Loading type 1 shows the loading view while the task runs and hides it once the result
        // is delivered.
        task.setLoadingType(1);
        screen.executeNetTask(task);
        assertTrue(screen.isLoadingViewShowing());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        waitFor(screen, 1);
        assertEquals("ok 3", screen.results.get(0));
        assertFalse(screen.isLoadingViewShowing());

        screen.executeNetTask(new OrderCountTask(server.url("/orders/count").toString()));
        waitFor(screen, 2);
        assertEquals("fail", screen.results.get(1));
    }

    /**
     * Polls until at least count results exist, then asserts exactly count, so an extra delivered
     * result also fails.
     */
    private void waitFor(OrderScreen screen, int count) throws Exception {
        PluginTestServer.waitFor(() -> screen.results.size() >= count);
        assertEquals(count, screen.results.size());
    }

    @Test
    public void gotoLoginOpensTheLoginPageAndAnswersWhenTheUserLogsIn() {
        OrderScreen screen = Robolectric.buildActivity(OrderScreen.class).setup().get();
        final List<Integer> answers = new ArrayList<Integer>();
        LoginListener listener = new LoginListener() {
            @Override
            public void onLoginResult(int result) {
                answers.add(result);
            }
        };

        // The phone number passed here reaches the login router's bundle as loginId. The listener
        // gets no answer until the user logs in.
        screen.gotoLogin(listener, "13800000000");
        assertEquals(1, modules.loginRouter.opened.size());
        assertEquals("13800000000", modules.loginRouter.opened.get(0).getString("loginId"));
        assertTrue(answers.isEmpty());

        // a second request while the login page is open only waits
        screen.gotoLogin(listener);
        assertEquals(1, modules.loginRouter.opened.size());

        // Logging in and draining the looper answers with 1 only once, even though gotoLogin was
        // called twice with the same listener.
        userService.setLoginState(true);
        idle();
        assertEquals(1, answers.size());
        assertEquals(Integer.valueOf(1), answers.get(0));

        // logged in: answered at once, no login page
        screen.gotoLogin(listener);
        assertEquals(2, answers.size());
        assertEquals(1, modules.loginRouter.opened.size());
    }
}

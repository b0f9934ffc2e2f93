/*
 * Base for transaction screen tests that talk to a local server. Before each test it initializes
 * SuningSP and installs a dispatcher that answers by path ending and records each request. It also
 * registers stub services on a ModuleManager by name and gives TransactionApplication an empty
 * module. Subclasses register answers, open a screen, then wait with awaitRequest or idleUntil
 * while the main looper runs, and check visible text with shows. After each test, answers still in
 * flight are delivered.
 */
package com.mivaro.mobile.ebuy.transaction;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Screens of the transaction part against a local server: each answer is set by path, each
 * request is kept (path and body) by path.
 */
public abstract class TransactionScreenTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The server comes from the LocalServer rule, so it shares that rule's lifecycle.
     */
    protected final MockWebServer server = local.server;
    protected final UserService user = new UserService();
    protected ModuleManager modules;
    /**
     * Concurrent maps: the dispatcher writes from server threads while the test thread reads.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Keyed by path without its query and holding "path body"; a later request to the same path
     * replaces the earlier one.
     */
    private final Map<String, String> asked = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Removes the query, e.g. "/a/list.do?x=1" gives the key "/a/list.do".
                String key = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
                // The body is read once here; the stored value keeps the full path with its query.
                asked.put(key, path + " " + request.getBody().readUtf8());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    // Matches by suffix; if several registered endings match, whichever entry the
                    // map yields first is used.
                    if (key.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                // Paths with no registered answer get an empty JSON object.
                return new MockResponse().setBody("{}");
            }
        });
        modules = NoModules.build();
        modules.registerServer("user", user);
        modules.registerServer("SALE", new SaleService());
        modules.registerServer("location", new LocationService());
        modules.registerServer("net_connect", new NetConnectService(RuntimeEnvironment.getApplication()));
        modules.registerServer("device_info", new DeviceInfoService(RuntimeEnvironment.getApplication()));
        // An empty module: it registers no routes.
        TransactionApplication.setTsModule(new BaseModule() {
            @Override
            protected void registerRouter(ModuleManager moduleManager) {
            }
        });
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
    }

    /**
     * A second call with the same ending replaces the earlier answer.
     */
    protected void answer(String pathEnd, String body) {
        answers.put(pathEnd, body);
    }

    /**
     * Waits, running the main looper, for a request whose path ends with pathEnd; gives its path
     * and body, or fails.
     */
    protected String awaitRequest(String pathEnd) throws InterruptedException {
        // At most 500 rounds, each with a 10 ms sleep, so roughly 5 seconds plus looper time
        // before it fails.
        for (int i = 0; i < 500; i++) {
            // Runs the main looper each round, so screen code posted there gets the chance to send
            // its request.
            ShadowLooper.idleMainLooper();
            for (Map.Entry<String, String> entry : asked.entrySet()) {
                // Compared against the key, which has no query, so pathEnd must not contain one.
                if (entry.getKey().endsWith(pathEnd)) {
                    return entry.getValue();
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no request to " + pathEnd);
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on worker threads).
     */
    protected void idleUntil(Condition condition) throws InterruptedException {
        // The condition is checked before each round. If it never holds, nothing fails here, so
        // the caller must assert it afterwards.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final answer posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Whether a shown text view of the screen holds the text.
     */
    protected static boolean shows(android.app.Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(android.view.View view, String text) {
        // Visibility is tested on each view as the walk goes down from the decor view, so an
        // INVISIBLE or GONE view hides all its children.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return false;
        }
        // Substring match on the text shown.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected interface Condition {
        boolean holds();
    }
}

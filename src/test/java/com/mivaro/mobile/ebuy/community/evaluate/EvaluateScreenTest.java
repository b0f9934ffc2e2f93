package com.mivaro.mobile.ebuy.community.evaluate;

import android.app.Application;
import android.view.View;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.util.FastClickUtil;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Review screens against a local server, with the community module registered and a user logged
 * in: each answer is set by the end of its path, each request is kept (path and body) by path.
 */
public abstract class EvaluateScreenTest {

    @Rule
    public final LocalServer local = new LocalServer();
    protected final MockWebServer server = local.server;
    protected final UserService user = new UserService();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> asked = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        SuningSP.init(app);
        // the fast-click guard keeps its last click in a static; each test's clock starts anew
        Field lastClick = FastClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String key = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
                asked.put(key, path + " " + request.getBody().readUtf8());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (key.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{}");
            }
        });
        ModuleManager modules = ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(30, new ModuleCommunity());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build();
        modules.init();
        modules.registerServer("user", user);
        modules.registerServer("location", new LocationService());
        modules.registerServer("SALE", new SaleService());
        modules.registerServer("net_connect", new NetConnectService(app));
        modules.registerServer("device_info", new DeviceInfoService(app));
        user.setLoginState(true);
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
    }

    protected void answer(String pathEnd, String body) {
        answers.put(pathEnd, body);
    }

    /**
     * Waits, running the main looper, for a request whose path ends with pathEnd; gives its path
     * and body, or fails.
     */
    protected String awaitRequest(String pathEnd) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            String request = asked(pathEnd);
            if (request != null) {
                return request;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no request to " + pathEnd + " asked: " + asked.keySet());
    }

    protected String asked(String pathEnd) {
        for (Map.Entry<String, String> entry : asked.entrySet()) {
            if (entry.getKey().endsWith(pathEnd)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on worker threads).
     */
    protected void idleUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper for about a second, for answers whose effect is that nothing changes.
     */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Clicks the view a second after the last click, so the screens' fast-click guards let it
     * through.
     */
    protected void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    protected interface Condition {
        boolean holds();
    }
}

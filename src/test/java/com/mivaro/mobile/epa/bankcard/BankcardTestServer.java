package com.mivaro.mobile.epa.bankcard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * One local server for the bank card tests: the module's FTIS address is read once per run, so every
 * bank card test answers through the same server.
 */
public final class BankcardTestServer {

    private static MockWebServer server;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private BankcardTestServer() {
    }

    /**
     * Points the wallet hosts at the local server; each path fragment in answers gets its body, any
     * other request a 404.
     */
    public static synchronized MockWebServer answer(final Map<String, MockResponse> answers) throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.start();
        }
        String host = server.url("/").toString();
        System.setProperty(Environment_Config.HOST_PROPERTY, host.substring(0, host.length() - 1));
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        ExchangeRmdNumUtil.setApplication(RuntimeEnvironment.getApplication());
        if (com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication.getContext() != null) {
            // an earlier test's late answer (a toast of its error) is not delivered into this test
            com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getRequestQueue()
                    .cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
                        @Override
                        public boolean apply(com.android.volley.Request<?> request) {
                            return true;
                        }
                    });
        }
        try {
            while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) {
                // earlier tests' requests
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, MockResponse> entry : answers.entrySet()) {
                    if (request.getPath().contains(entry.getKey())) {
                        return entry.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        return server;
    }

    public static MockResponse json(String body) {
        return new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    /**
     * The screen that the given one starts next, built and set up; fails if it is another screen.
     */
    public static <T extends Activity> T open(Activity from, Class<T> page) throws Exception {
        Intent next = PluginTestServer.nextStarted(from);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return keep(Robolectric.buildActivity(page, next)).setup().get();
    }

    /**
     * The screen is closed by closeAll.
     */
    public static <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    /**
     * Closes the screens that open built, so that a flow that ends when its last screen closes is
     * over before the next test.
     */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /**
     * Runs the main looper until the condition holds (at most ten seconds).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        PluginTestServer.waitFor(condition);
    }
}

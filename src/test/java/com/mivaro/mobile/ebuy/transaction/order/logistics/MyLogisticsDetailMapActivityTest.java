/*
 * Robolectric test that opens the logistics map screen for one package and checks two things: its
 * map container holds a single LogisticsMapLayout, and the screen sends a queryLogisticMap request
 * carrying the delivery number. A MockWebServer dispatcher records that request into a field and
 * gives every other path an empty reply. The test then polls that field, so setUp must install the
 * dispatcher before the activity is built.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.custom.LogisticsMapLayout;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyLogisticsDetailMapActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Written by the dispatcher on the mock server's thread and read by the test's polling loop;
     * it stays null until a queryLogisticMap request arrives.
     */
    private RecordedRequest asked;

    @Before
    public void setUp() throws Exception {
        // Gives that class the Robolectric application as its context before any activity is
        // created.
        SuningSP.init(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("queryLogisticMap")) {
                    asked = request;
                    return new MockResponse().setBody("{\"errorCode\":\"\"}");
                }
                return new MockResponse();
            }
        });
        ModuleManager modules = NoModules.build();
        modules.registerServer("user", new UserService());
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
    }

    @Test
    public void mapOfThePackageAsksForItsRoute() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLogisticsDetailMapActivity.class);
        intent.putExtra("omsorderItemId", "70001");
        intent.putExtra("deliNumber", "SF123");
        MyLogisticsDetailMapActivity activity = Robolectric.buildActivity(MyLogisticsDetailMapActivity.class, intent)
                .setup().get();

        FrameLayout content = (FrameLayout) activity.findViewById(R.id.layout_logistics_map);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof LogisticsMapLayout);
        // Polls at most 500 times at 10 ms, about five seconds in all, because the request is sent
        // off the test thread; if it never arrives, asked is still null when the next line reads
        // it.
        for (int i = 0; i < 500 && asked == null; i++) {
            Thread.sleep(10);
        }
        // Path and body are joined so the check passes whether SF123 travels in the query string
        // or in the request body.
        assertTrue(asked.getPath() + asked.getBody().readUtf8(), (asked.getPath() + asked.getBody().readUtf8()).contains("SF123"));
    }
}

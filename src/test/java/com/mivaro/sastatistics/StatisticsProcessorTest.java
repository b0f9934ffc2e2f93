/*
 * Runs StatisticsProcessor end to end against a mock server set through the pinbuy.server system
 * property. The server answers the SDK config request for app key 9mm with a config and any other
 * request with ok. After start, an activity comes to the front and a custom event is recorded. The
 * test then waits for the log upload and checks its decoded form body.
 */
package com.mivaro.sastatistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StatisticsProcessorTest {
    /**
     * This server is not a rule: it is started only after its dispatcher is set and is shut down
     * in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // The property is cleared so later tests do not send to a server that has been shut down.
        System.clearProperty("pinbuy.server");
        server.shutdown();
    }

    @Test
    public void appInFrontReadsTheConfigAndUploadsACustomEvent() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the config request carrying this app key gets the config, and the ip in it
                // later appears in the upload.
                if (request.getPath().startsWith("/sa/conf/appSDKConfig.gif?i=9mm")) {
                    // sdkConfig and appConfig are JSON texts held inside strings, hence the double
                    // escaping, and appConfig sets both periods to 1.
                    return new MockResponse().setBody("{\"sdkConfig\":\"{\\\"serverTime\\\":\\\"1700000000000\\\",\\\"ip\\\":\\\"10.0.0.9\\\"}\","
                            + "\"appConfig\":\"{\\\"customPeriod\\\":1,\\\"pagePeriod\\\":1}\",\"encryptConfig\":{\"ena\":\"false\"}}");
                }
                return new MockResponse().setBody("ok");
            }
        });
        server.start();
        System.setProperty("pinbuy.server", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();

        StatisticsProcessor.init().setChannel("11000").enableDebug(false).setUrlsitOrprd(1).setAppKey("9mm")
                .setHttpsSwitch(0).start(app);
        // An activity is created and resumed after start, so the processor sees the app in the
        // foreground.
        Robolectric.buildActivity(Activity.class).setup();
        // Keys and values are split on $@$, which pairs goods with 000123 and shop with 0070, as
        // the assert on goods shows.
        StatisticsProcessor.setCustomEvent("clickcart", "goods$@$shop", "000123$@$0070");

        RecordedRequest upload = null;
        // Polls for up to 20 seconds, idling the main looper for 200 ms on each pass so timed work
        // runs. Requests that are not log uploads, such as the config read, are skipped.
        long end = System.currentTimeMillis() + 20000;
        while (upload == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith("/sa/saSdkLog.gif")) {
                upload = request;
            }
        }
        assertNotNull("no upload arrived", upload);
        // The form body is URL-encoded, so it is decoded before searching for the expected fields.
        String body = URLDecoder.decode(upload.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("logType=13"));
        assertTrue(body, body.contains("\"eventName\":\"clickcart\""));
        assertTrue(body, body.contains("\"goods\":\"000123\""));
        assertTrue(body, body.contains("\"ip\":\"10.0.0.9\""));
    }
}

/*
 * Tests the A/B test manager against a mock HTTP server taken from the LocalServer rule. Setting a
 * version fetches that version's experiment list, and the list's values then win over stored
 * switches until clear is called. Each test queues JSON answers, calls setVersion, and then polls
 * through waitFor until the manager reports the expected value. It does not assume the answer is
 * in place when setVersion returns.
 */
package com.mivaro.mobile.manager.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ABTestManagerTest {

    /**
     * The rule provides the mock server kept in the field below, and the request assertions read
     * the manager's requests from that server.
     */
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls until getValue for the key equals expected. The "-" default means an absent key never
     * matches, unless expected is itself "-".
     */
    private void waitFor(String key, String expected) throws Exception {
        PluginTestServer.waitFor(() -> expected.equals(ABTestManager.getInstance().getValue(context, key, "-")));
    }

    @Test
    public void newVersionLoadsItsValuesWhichOverrideSwitchesUntilCleared() throws Exception {
        // Both switches start at "0", so any "1" read later for them must come from the experiment
        // list.
        SwitchManager.getInstance(context).putString("Switch_Cart4", "0");
        SwitchManager.getInstance(context).putString("switchnewhpage", "0");
        // The answer holds Switch_Cart4, which also exists as a switch, and review_pjjhAB, which
        // exists only in the experiment.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"abTestList\":["
                + "{\"key\":\"Switch_Cart4\",\"value\":\"1\"},{\"key\":\"review_pjjhAB\",\"value\":\"1\"}]}"));

        ABTestManager manager = ABTestManager.getInstance();
        // Setting version 7 starts the fetch. Waiting for the experiment-only key means every
        // assertion below reads loaded values.
        manager.setVersion(context, "7");
        waitFor("review_pjjhAB", "1");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The version reaches the server as the version query parameter of queryABTestList.do.
        assertTrue(request.getPath().startsWith("/my-api/api/abtest/queryABTestList.do?version=7"));
        assertEquals("1", manager.getValue(context, "review_pjjhAB", "0"));
        // Switch_Cart4 is "0" among the switches but "1" in the experiment, and getSwitchValue
        // returns the experiment's "1".
        assertEquals("1", manager.getSwitchValue(context, "Switch_Cart4", "0"));
        // a key the experiment doesn't hold comes from the switches
        assertEquals("0", manager.getSwitchValue(context, "switchnewhpage", "1"));
        // getValue does not consult the switches, so a key absent from the experiment falls back
        // to the given default "1".
        assertEquals("1", manager.getValue(context, "switchnewhpage", "1"));

        // the same version again asks nothing
        manager.setVersion(context, "7");
        assertEquals(1, server.getRequestCount());

        // After clear, getValue falls back to its default and getSwitchValue falls back to the
        // stored switch "0".
        manager.clear(context);
        assertEquals("0", manager.getValue(context, "review_pjjhAB", "0"));
        assertEquals("0", manager.getSwitchValue(context, "Switch_Cart4", "1"));
    }

    @Test
    public void failedAnswerKeepsTheValuesOfTheEarlierVersion() throws Exception {
        // Three answers, served in order: version 1 succeeds with value 1, the first ask for
        // version 2 fails with code "0", and the second ask for version 2 succeeds with value 2.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"abTestList\":[{\"key\":\"review_videoAB\",\"value\":\"1\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"abTestList\":[{\"key\":\"review_videoAB\",\"value\":\"2\"}]}"));
        ABTestManager manager = ABTestManager.getInstance();
        manager.setVersion(context, "1");
        waitFor("review_videoAB", "1");

        manager.setVersion(context, "2");
        // Two requests are taken: the one for version 1 and the one for version 2 that receives
        // the failing answer.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        // There is no value change to wait for, so the main looper is drained twenty times with 10
        // ms sleeps, about 200 ms in all. This lets the handling of the failed answer run before
        // the check.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // An answer whose code is not "1" leaves the version-1 value in place.
        assertEquals("1", manager.getValue(context, "review_videoAB", "0"));

        // the failed version is asked for again next time
        manager.setVersion(context, "2");
        waitFor("review_videoAB", "2");
        assertEquals("2", manager.getValue(context, "review_videoAB", "0"));
    }
}

/*
 * Attaches WXFragment with a bundleUrl argument to a bare activity. The test checks that the
 * fragment requests that bundle and, when the server answers 404, shows its error layout.
 */
package com.mivaro.mobile.weex;

import static org.junit.Assert.assertEquals;

import com.mivaro.epa_plugin.PluginTestServer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WXFragmentTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void tabLoadsItsBundleAndShowsTheErrorPageWhenTheServerFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXFragment fragment = new WXFragment();
        Bundle args = new Bundle();
        args.putString("bundleUrl", server.url("/weex/tab.js").toString());
        fragment.setArguments(args);
        // commitNow runs the transaction immediately, so the fragment's view exists when the test
        // reads it below.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The fragment requests exactly the bundle path given in its arguments.
        assertEquals("/weex/tab.js", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        View error = fragment.getView().findViewById(R.id.ll_weex_error);
        // The failure is handled asynchronously, so the test polls until the error view becomes
        // visible.
        PluginTestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}

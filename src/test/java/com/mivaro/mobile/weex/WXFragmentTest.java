package com.mivaro.mobile.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.weex.view.PullToRefreshWeexView;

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
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("/weex/tab.js", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        View error = fragment.getView().findViewById(R.id.ll_weex_error);
        PluginTestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void retryAfterAFailedLoadShowsThePageAndEndsTheLoadingView() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("// tab bundle"));
        SuningBaseActivity activity = Robolectric.buildActivity(SuningBaseActivity.class).setup().get();
        WXFragment fragment = new WXFragment();
        Bundle args = new Bundle();
        args.putString("bundleUrl", server.url("/weex/tab.js").toString());
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View error = fragment.getView().findViewById(R.id.ll_weex_error);
        PluginTestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);

        fragment.getView().findViewById(R.id.tv_weex_error).performClick();
        assertTrue(activity.isLoadingViewShowing());
        assertEquals("/weex/tab.js", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("/weex/tab.js", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // the bundle went to the renderer, which isn't here: the loading view goes and the page
        // area, not the error page, shows
        PluginTestServer.waitFor(() -> !activity.isLoadingViewShowing());
        assertFalse(activity.isLoadingViewShowing());
        View container = ((PullToRefreshWeexView) fragment.getView().findViewById(R.id.container)).getContentView();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}

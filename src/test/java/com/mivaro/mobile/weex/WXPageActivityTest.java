package com.mivaro.mobile.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    private WXPageActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        intent.putExtra("bundleUrl", server.url(path).toString());
        intent.putExtra("shopId", "70012");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
    }

    private void waitForRequests(int count) throws Exception {
        for (int i = 0; i < 250 && server.getRequestCount() < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, server.getRequestCount());
    }

    private void waitUntilVisible(View view, int visibility) throws Exception {
        PluginTestServer.waitFor(() -> view.getVisibility() == visibility);
        assertEquals(visibility, view.getVisibility());
    }

    @Test
    public void pageUrlLoadsTheBundleWithTheIntentParamsAndHandsItToTheRenderer() throws Exception {
        server.enqueue(new MockResponse().setBody("// page bundle"));
        WXPageActivity activity = start("/weex/goods.js");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/weex/goods.js?shopId=70012", request.getPath());
        assertEquals(server.url("/weex/goods.js?shopId=70012").toString(), activity.getBundleUrl());

        // the bundle arrived and went to the renderer, which isn't here: the loading view goes,
        // no error page shows
        View container = activity.findViewById(R.id.container);
        PluginTestServer.waitFor(() -> !activity.isLoadingViewShowing());
        assertFalse(activity.isLoadingViewShowing());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_weex_error).getVisibility());
    }

    @Test
    public void serverErrorShowsTheErrorPageWhoseRetryLoadsAgain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("// page bundle"));
        WXPageActivity activity = start("/weex/goods.js");

        View error = activity.findViewById(R.id.ll_weex_error);
        waitUntilVisible(error, View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
        assertEquals(1, server.getRequestCount());

        TextView retry = (TextView) activity.findViewById(R.id.tv_weex_error);
        assertEquals(activity.getString(R.string.wx_load_error_retry), retry.getText().toString());
        retry.performClick();
        waitForRequests(2);
    }

    @Test
    public void droppedConnectionIsTriedOnceMoreBeforeTheErrorPageShows() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody("// page bundle").setHeader("Connection", "close"));
        WXPageActivity activity = start("/weex/goods.js");
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        PluginTestServer.waitFor(() -> !activity.isLoadingViewShowing());
        assertFalse(activity.isLoadingViewShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_weex_error).getVisibility());

        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        WXPageActivity second = start("/weex/goods.js");
        waitUntilVisible(second.findViewById(R.id.ll_weex_error), View.VISIBLE);
        assertEquals(View.GONE, second.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void extrasWithoutABundleUrlCloseThePageWithoutACrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        intent.putExtra("shopId", "70012");
        WXPageActivity activity = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(0, server.getRequestCount());
    }
}

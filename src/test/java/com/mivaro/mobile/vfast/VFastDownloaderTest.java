/*
 * Tests VFastDownloader, which fetches a resource list for a version and stores each listed
 * resource. It also tests SuningWebView, which serves stored resources from its WebViewClient.
 * Once the environment is set to sit, the configured addresses point at the mock server held by
 * LocalServer. Responses are queued in request order: first the list, then one per resource in
 * list order. Each test downloads through the singleton, waits for the listener's onDownloadOver,
 * then checks ResUtils.getLocalFile and the web view's request interception.
 */
package com.mivaro.mobile.vfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.vfast.util.ResUtils;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VFastDownloaderTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * This is the rule's own server, so the resource URLs written into lists point back to it.
     */
    private final MockWebServer server = local.server;
    /**
     * Null until onDownloadOver runs, then the isAllOver flag the listener was given.
     */
    private Boolean result;

    @Before
    public void setUp() throws Exception {
        // Both settings are set to sit, which reaches the list request as env=sit.
        SuningUrl.initEnvironment("sit");
        ResUtils.setEnvType("sit");
        // Each test has its own application and files folder, so the downloader is made again.
        java.lang.reflect.Field instance = VFastDownloader.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Resets result, registers a listener on the singleton, starts the download for the version
     * and blocks until the listener reports.
     */
    private void download(String version) throws Exception {
        result = null;
        VFastDownloader downloader = VFastDownloader.getInstance(RuntimeEnvironment.getApplication());
        downloader.setDownloadListener(new VFastDownloader.OnDownloadListener() {
            @Override
            public void onDownloadOver(boolean isAllOver) {
                result = isAllOver;
            }
        });
        downloader.startDownload(version);
        PluginTestServer.waitFor(() -> result != null);
    }

    /**
     * Builds the list body the downloader reads: a resList array holding one object per path, each
     * with a url on this server.
     */
    private String resList(String... paths) {
        StringBuilder body = new StringBuilder("{\"resList\":[");
        for (int i = 0; i < paths.length; i++) {
            body.append(i == 0 ? "" : ",").append("{\"url\":\"").append(server.url(paths[i])).append("\"}");
        }
        return body.append("]}").toString();
    }

    @Test
    public void listedResourcesAreKeptAndTheWebViewServesThem() throws Exception {
        // Queue order matters here: the list is requested first, then app.js.
        server.enqueue(new MockResponse().setBody(resList("/res/app.js")));
        server.enqueue(new MockResponse().setBody("var app = 1;"));

        download("v6-12");

        assertEquals(Boolean.TRUE, result);
        RecordedRequest list = server.takeRequest(1, TimeUnit.SECONDS);
        // The version and env go to the list request as query parameters.
        assertEquals("/vfast/resList.do?version=v6-12&env=sit", list.getPath());
        final String url = server.url("/res/app.js").toString();
        assertNotNull(ResUtils.getLocalFile(RuntimeEnvironment.getApplication(), url));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) new SuningWebView(activity)).getChildAt(0);
        // For a stored URL the engine's WebViewClient answers from the downloaded bytes. For a URL
        // never downloaded it returns null, leaving the request to the web view.
        WebResourceResponse response = shadowOf(engine).getWebViewClient().shouldInterceptRequest(engine, request(url));
        assertNotNull(response);
        assertEquals("var app = 1;", read(response.getData()));
        assertNull(shadowOf(engine).getWebViewClient().shouldInterceptRequest(engine,
                request(server.url("/res/other.js").toString())));
    }

    @Test
    public void aFailedResourceOrListIsNotAllOver() throws Exception {
        // The 404 goes to a.css and b{} goes to b.css, matching the order in which the listed
        // resources are requested.
        server.enqueue(new MockResponse().setBody(resList("/res/a.css", "/res/b.css")));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("b{}"));

        download("v6-13");

        // One failed resource makes the whole run report false, but the resource that did download
        // is still kept.
        assertEquals(Boolean.FALSE, result);
        assertNull(ResUtils.getLocalFile(RuntimeEnvironment.getApplication(), server.url("/res/a.css").toString()));
        assertNotNull(ResUtils.getLocalFile(RuntimeEnvironment.getApplication(), server.url("/res/b.css").toString()));

        // A failing list request also ends in false and still calls the listener, so download()
        // returns.
        server.enqueue(new MockResponse().setResponseCode(500));
        download("v6-14");
        assertEquals(Boolean.FALSE, result);
    }

    /**
     * A minimal WebResourceRequest for a GET of the given URL, enough for shouldInterceptRequest
     * to match on the address.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Reads the stream to its end, closes it and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

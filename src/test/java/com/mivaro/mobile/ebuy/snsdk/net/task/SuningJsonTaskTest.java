/*
 * Drives SuningJsonTask subclasses against a MockWebServer. It checks how the request is built
 * (form body for POST, query string for GET, URL encoding, extra headers) and how results come
 * back: parsed off the main thread, delivered on it. It also checks how failures are sorted
 * (server error, timeout, parse, auth), that the connection path used when OkHttp is off shares
 * cookies with the OkHttp path, and that a canceled task reports nothing. EchoTask supplies the
 * request and records the parse thread and the raw error; Recorder records listener calls.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SuningJsonTaskTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /** A task like the app's: it names its URL, method and parameters and reads "status"/"data". */
    private static class EchoTask extends SuningJsonTask {
        private final String url;
        private final int method;
        /**
         * Set only by onNetErrorResponse, so tests can read the raw errorType and statusCode.
         */
        SuningNetError error;
        /**
         * The thread that ran onNetResponse, compared with the main thread after delivery.
         */
        Thread parseThread;

        /**
         * The tests pass 1 for POST and 0 for GET, as the recorded request methods confirm.
         */
        EchoTask(String url, int method) {
            this.url = url;
            this.method = method;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("custNum", "7001"));
            // Holds a space and an ampersand, so the encoding shows in the request: "a b&c"
            // becomes "a%20b%26c", with the space as %20 and not '+'.
            params.add(new BasicNameValuePair("word", "a b&c"));
            return params;
        }

        @Override
        public Map<String, String> getHeaders() {
            return Collections.singletonMap("X-Client", "snsdk-test");
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject json) {
            parseThread = Thread.currentThread();
            // A "success" status gives a successful result carrying "data"; anything else gives a
            // failed result built from "code".
            if ("success".equals(json.optString("status"))) {
                return new BasicNetResult(true, json.optString("data"));
            }
            return new BasicNetResult(json.optString("code"));
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            this.error = error;
            // The error type becomes the result's error code, which is what getErrorCode returns
            // in the tests.
            return new BasicNetResult(error.errorType, "network error");
        }
    }

    private static class Recorder implements SuningNetTask.OnResultListener {
        SuningNetResult result;
        Thread thread;
        int calls;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            this.result = result;
            this.thread = Thread.currentThread();
            calls++;
        }
    }

    private static void runUntilDelivered(Recorder recorder) throws Exception {
        // Waits for delivery, then fails if the listener ran more than once.
        PluginTestServer.waitFor(() -> recorder.calls > 0);
        assertEquals(1, recorder.calls);
    }

    @Test
    public void postSendsParametersAndHeadersAndDeliversParsedResultOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\",\"data\":\"bound\"}"));
        EchoTask task = new EchoTask(server.url("/api/member/bind.do").toString(), 1);
        Recorder recorder = new Recorder();
        task.setOnResultListener(recorder);
        task.execute();

        // takeRequest gives null after 5 seconds with no request, hence the null check before
        // reading it.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/member/bind.do", request.getPath());
        // Parameters go in the body, in their list order, joined by '&'.
        assertEquals("custNum=7001&word=a%20b%26c", request.getBody().readUtf8());
        assertEquals("snsdk-test", request.getHeader("X-Client"));

        runUntilDelivered(recorder);
        assertTrue(recorder.result.isSuccess());
        assertEquals("bound", recorder.result.getData());
        // The result arrives on the main looper thread, while parsing ran on some other thread.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        assertFalse(Looper.getMainLooper().getThread() == task.parseThread);
    }

    @Test
    public void getPutsParametersInQueryAndServerErrorReachesListenerAsError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        EchoTask task = new EchoTask(server.url("/list.do").toString(), 0);
        Recorder recorder = new Recorder();
        task.setOnResultListener(recorder);
        task.execute();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // GET puts the same encoded parameters in the query string and sends no body.
        assertEquals("/list.do?custNum=7001&word=a%20b%26c", request.getPath());

        runUntilDelivered(recorder);
        assertFalse(recorder.result.isSuccess());
        // A 500 is routed to onNetErrorResponse as a server error, and the status code is kept on
        // the error.
        assertEquals(SuningNetError.ERROR_TYPE_SERVER, recorder.result.getErrorCode());
        assertEquals(500, task.error.statusCode);
    }

    @Test
    public void taskOwnTimeoutEndsASlowAnswerAsTimeout() throws Exception {
        // The headers are held back 3 seconds, far past the task's own 300 ms limit, so the task
        // must time out first.
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\"}").setHeadersDelay(3, TimeUnit.SECONDS));
        EchoTask task = new EchoTask(server.url("/slow.do").toString(), 0) {
            @Override
            public int getTimeoutMs() {
                return 300;
            }
        };
        Recorder recorder = new Recorder();
        task.setOnResultListener(recorder);
        task.execute();

        runUntilDelivered(recorder);
        assertFalse(recorder.result.isSuccess());
        assertEquals(SuningNetError.ERROR_TYPE_TIMEOUT, recorder.result.getErrorCode());
    }

    @Test
    public void unreadableAnswerAndAuthFailureAreErrors() throws Exception {
        // A body that is not JSON reaches onNetErrorResponse as a parse error, not as a result.
        server.enqueue(new MockResponse().setBody("<html>not json</html>"));
        EchoTask parseTask = new EchoTask(server.url("/a.do").toString(), 0);
        Recorder parseRecorder = new Recorder();
        parseTask.setOnResultListener(parseRecorder);
        parseTask.execute();
        runUntilDelivered(parseRecorder);
        assertFalse(parseRecorder.result.isSuccess());
        assertEquals(SuningNetError.ERROR_TYPE_PARSE, parseTask.error.errorType);

        // Queued only now; the server answers in queue order, and the first response is already
        // used up.
        server.enqueue(new MockResponse().setResponseCode(401));
        EchoTask authTask = new EchoTask(server.url("/b.do").toString(), 0);
        Recorder authRecorder = new Recorder();
        authTask.setOnResultListener(authRecorder);
        authTask.execute();
        runUntilDelivered(authRecorder);
        // A 401 is sorted as an auth failure, with the status code kept.
        assertEquals(SuningNetError.ERROR_TYPE_AUTH_FAILURE, authTask.error.errorType);
        assertEquals(401, authTask.error.statusCode);
    }

    @Test
    public void withoutOkHttpTheConnectionPathSendsTheSameRequestAndSharesCookies() throws Exception {
        // The first answer sets a TGC cookie, which must end up in the shared cookie store.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "TGC=abc123; Path=/")
                .setBody("{\"status\":\"success\",\"data\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\",\"data\":\"again\"}"));
        SuningCaller caller = SuningCaller.getInstance();
        // This switch is held by the shared caller, so the finally block turns OkHttp back on for
        // the second request and for later tests.
        caller.setOk3Enabled(false);
        try {
            EchoTask task = new EchoTask(server.url("/login.do").toString(), 1);
            Recorder recorder = new Recorder();
            task.setOnResultListener(recorder);
            task.execute();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("POST", request.getMethod());
            assertEquals("custNum=7001&word=a%20b%26c", request.getBody().readUtf8());
            assertEquals("snsdk-test", request.getHeader("X-Client"));
            runUntilDelivered(recorder);
            assertEquals("ok", recorder.result.getData());
            // A cookie received on the connection path can be read through the caller.
            assertEquals("abc123", caller.getCookieValue("TGC"));
        } finally {
            caller.setOk3Enabled(true);
        }

        EchoTask next = new EchoTask(server.url("/next.do").toString(), 0);
        Recorder nextRecorder = new Recorder();
        next.setOnResultListener(nextRecorder);
        next.execute();
        RecordedRequest second = server.takeRequest(5, TimeUnit.SECONDS);
        // Sent by the OkHttp path with OkHttp back on, so both paths share one cookie store.
        assertEquals("TGC=abc123", second.getHeader("Cookie"));
        runUntilDelivered(nextRecorder);
        assertEquals("again", nextRecorder.result.getData());
    }

    @Test
    public void canceledTaskDeliversNothing() throws Exception {
        // The 300 ms body delay keeps the task running long enough for the cancel below to come
        // first.
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\"}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        EchoTask task = new EchoTask(server.url("/c.do").toString(), 0);
        Recorder recorder = new Recorder();
        task.setOnResultListener(recorder);
        task.execute();
        assertTrue(task.isRunning());
        task.cancel();
        // Waits past the body delay, then runs the main looper so that anything posted there would
        // already have reached the listener.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recorder.calls);
        assertTrue(task.isCanceled());
    }
}

/*
 * Checks that a batch whose upload fails is kept in StatisticsService2's wait-send queue, and that
 * WaitQueueUploadTask later uploads it and empties the queue. A MockWebServer stands in for the
 * log server. Its answer code for the log path comes from the volatile logStatus field: 500 for
 * the first send and 200 for the retry. Every other path gets 404. Sends run on a worker thread
 * through runAside while the test drives the main looper.
 */
package com.mivaro.sastatistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WaitQueueUploadTaskTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Read on the server's dispatcher thread and changed by the test thread, hence volatile; the
     * starting 500 makes the first upload fail.
     */
    private volatile int logStatus = 500;

    @After
    public void tearDown() throws Exception {
        // Clears the server setting so that later tests in the same JVM do not send to this
        // shut-down server.
        System.clearProperty("pinbuy.server");
        server.shutdown();
    }

    // Volley hands its answer over on the main looper, so the blocking send runs on a worker
    private static void runAside(Runnable runnable) throws InterruptedException {
        // Loops in 50 ms steps until the worker ends: each step idles the main looper for 50 ms of
        // its clock, then waits up to 50 ms for the thread to finish.
        Thread thread = new Thread(runnable);
        thread.start();
        while (thread.isAlive()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            thread.join(50);
        }
    }

    @Test
    public void failedBatchWaitsInTheQueueUntilTheServerTakesIt() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/sa/saSdkLog.gif")) {
                    return new MockResponse().setResponseCode(logStatus).setBody("r");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The pinbuy.server property points the app's hosts at this server, so the uploads below
        // reach the dispatcher.
        System.setProperty("pinbuy.server", server.url("/").toString());
        final StatisticsService2 service = StatisticsService2.getInstance(RuntimeEnvironment.getApplication());
        // whether uploads are encrypted is the server's config, kept for the process: this server's is plain
        Config.EncryptConfig plain = new Config.EncryptConfig();
        plain.encrypt = false;
        service.infoProvider.getStorage().configure(plain);
        Map<String, String> detail = new HashMap<>();
        detail.put("goods", "000123");
        // The goods value 000123 is the marker that is searched for later in the uploaded body.
        final BizData batch = new BizData(13, service.buildCustomEventInfo("clickcart", detail, "native"));

        // Starts as true so that the assertion below proves sendData returned false, rather than
        // that it never ran.
        final AtomicBoolean sent = new AtomicBoolean(true);
        runAside(new Runnable() {
            @Override
            public void run() {
                sent.set(service.sendData(service.sessionManager.getSysData(), batch));
            }
        });
        assertFalse(sent.get());
        // A failed send must leave a non-empty wait_send_queue entry in the cache store.
        assertFalse(TextUtils.isEmpty(service.cacheStore.get("wait_send_queue", "")));

        logStatus = 200;
        runAside(new WaitQueueUploadTask(service));
        // Takes requests until none arrives within 100 ms, waiting up to one second for the first,
        // and keeps the last one sent to the log path.
        RecordedRequest upload = null;
        for (RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS); request != null;
             request = server.takeRequest(100, TimeUnit.MILLISECONDS)) {
            if (request.getPath().startsWith("/sa/saSdkLog.gif")) {
                upload = request;
            }
        }
        // The body is URL-encoded, so it is decoded before it is searched for the goods JSON
        // fragment.
        String body = URLDecoder.decode(upload.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("\"goods\":\"000123\""));
        // Once the server accepts the batch, the queue entry must read empty.
        assertEquals("", service.cacheStore.get("wait_send_queue", ""));
    }
}

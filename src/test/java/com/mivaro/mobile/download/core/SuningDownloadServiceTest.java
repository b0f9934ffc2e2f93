/*
 * Runs real downloads through SuningDownloadService against a mock HTTP server, then checks the
 * statuses it broadcasts and the files it leaves. DownloadHelper only asks the application to
 * start the service, and Robolectric records that intent. runStartedService hands the intent to
 * the service created in setUp and waits until a status of 5 or more arrives. Each status comes
 * back over a local broadcast on the test action. The receiver keeps every status in order plus
 * the latest DownloadInfo, so tests can check both the final status and the statuses passed on the
 * way.
 */
package com.mivaro.mobile.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.task.ApkDownloadTask;
import com.mivaro.mobile.download.task.SimpleDownloadTask;
import com.mivaro.mobile.download.util.FileUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SuningDownloadServiceTest {
    /**
     * Passed to DownloadHelper as the action of the progress broadcasts, and used as the
     * receiver's filter.
     */
    private static final String ACTION = "test_download_action";

    private MockWebServer server;
    private Application app;
    /**
     * Every broadcast status, in arrival order. last holds the most recent DownloadInfo.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private DownloadInfo last;
    private ServiceController<SuningDownloadService> controller;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Registered before any download starts, so no status broadcast is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                last = intent.getParcelableExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA);
                statuses.add(last.getStatus());
            }
        }, new IntentFilter(ACTION));
        // Created but not started. The start command comes later, from the intent DownloadHelper
        // sent.
        controller = Robolectric.buildService(SuningDownloadService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the service created in setUp and stops the server started there.
        controller.destroy();
        server.shutdown();
    }

    /** Hands the intent DownloadHelper sent on to the service and waits for a final status. */
    private void runStartedService() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        controller.withIntent(started).startCommand(0, 1);
        // The wait ends only once finished sees a status of 5 or more, so callers can read the
        // final status right afterwards.
        PluginTestServer.waitFor(() -> finished());
    }

    private boolean finished() {
        // Statuses from 5 upward count as final. An empty list means nothing has been broadcast
        // yet.
        return !statuses.isEmpty() && statuses.get(statuses.size() - 1) >= 5;
    }

    @Test
    public void apkDownloadEndsWithCompletedFileInApkDirectory() throws Exception {
        server.enqueue(new MockResponse().setBody("apk-bytes"));
        ApkDownloadTask task = new ApkDownloadTask();
        task.setDownloadUrl(server.url("/app.apk").toString());
        task.setPackageName("com.example.app");
        task.setVersionCode(7);
        // The test later looks the file up under 100042, the id it expects this call to build from
        // 42 and 1000.
        task.setFileId(FileUtils2.addOperationPrefix(42, 1000));
        DownloadHelper.startApkDownload(app, task, ACTION);

        runStartedService();

        // The download is expected to pass through status 3 and end at 5.
        assertEquals(Integer.valueOf(5), statuses.get(statuses.size() - 1));
        assertTrue(statuses.contains(3));
        // Both lengths are 9, the byte count of the body apk-bytes.
        assertEquals(9, last.getDownlength());
        assertEquals(9, last.getFilesize());
        File file = FileUtils2.getCompletedFile(app, 100042);
        assertNotNull(file);
        // The file is expected to be named from the package name and version code, here
        // com.example.app and 7.
        assertEquals("com.example.app_7.apk", file.getName());
        assertEquals("apk-bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failuresEndInErrorStatusesWithoutFile() throws Exception {
        // A 404 reply is expected to end in status 6.
        server.enqueue(new MockResponse().setResponseCode(404));
        SimpleDownloadTask missing = new SimpleDownloadTask();
        missing.setDownloadPath(server.url("/missing.zip").toString());
        missing.setFileId(1);
        DownloadHelper.startSimpleDownload(app, missing, ACTION);
        runStartedService();
        assertEquals(Integer.valueOf(6), statuses.get(statuses.size() - 1));

        // Cleared so that finished does not see the 6 left from the first download and return at
        // once.
        statuses.clear();
        server.enqueue(new MockResponse().setBody("patch"));
        SimpleDownloadTask signed = new SimpleDownloadTask();
        signed.setDownloadPath(server.url("/patch.jar").toString());
        signed.setFileId(2);
        // With this sign set, the download is expected to end in status 9. It should leave no
        // patch.jar in the common directory and no completed file under id 2.
        signed.setSign("00000000000000000000000000000000");
        DownloadHelper.startSimpleDownload(app, signed, ACTION);
        runStartedService();
        assertEquals(Integer.valueOf(9), statuses.get(statuses.size() - 1));
        assertFalse(new File(FileUtils2.getComFileDirectory(app), "patch.jar").exists());
        assertNull(FileUtils2.getCompletedFile(app, 2));
    }
}

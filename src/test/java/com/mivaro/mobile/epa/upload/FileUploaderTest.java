/*
 * Robolectric tests of FileUploader against a mock server. One upload of two byte-array parts
 * either succeeds, passing the response code to the upload listener, or fails with HTTP 500,
 * passing the status to the error listener. setUp gives NetKitApplication the test application
 * context and starts the server before any upload. tearDown resets the environment and stops the
 * server.
 */
package com.mivaro.mobile.epa.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Whichever listener fires sets its own code field and answered, so upload() can wait for
     * either one.
     */
    private String resultCode;
    private String errorCode;
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
        PayTestHost.start(server);
        Environment_Config.initNetWord(null);
    }

    @After
    public void tearDown() throws Exception {
        Environment_Config.initNetWord(null);
        PayTestHost.stop(server);
    }

    private void upload() throws Exception {
        Map<String, Object> parts = new LinkedHashMap<String, Object>();
        // Each key becomes a part name and its bytes the part content. The first test checks that
        // a part is named after its key with .png as the file name. LinkedHashMap keeps the parts
        // in insertion order.
        parts.put("ServerID1", new byte[]{1, 2, 3});
        parts.put("ServerID2", new byte[]{4, 5});
        // The request id unFreeBalance selects the service path /ftis/unFreeBalance.do, and the
        // list of file names is sent joined by commas.
        FileUploader.getInstance().upload("unFreeBalance",
                new ArrayList<String>(Arrays.asList("unfreeze.jpg", "unfreeze.jpg")), parts,
                new FileUploader.UploadListener() {
                    @Override
                    public void onUploadResult(String responseString, Object object) {
                        answered = true;
                        resultCode = responseString;
                    }
                }, new FileUploader.UploadErrorListener() {
                    @Override
                    public void onUploadError(String errorMsg, String code, Exception exception) {
                        answered = true;
                        errorCode = code;
                        assertNotNull(exception);
                    }
                });
        // Blocks until a listener sets answered. The assert then fails the test if the wait ended
        // without any callback.
        PluginTestServer.waitFor(() -> answered);
        assertTrue(answered);
    }

    @Test
    public void filesGoToTheServiceOfTheRequestIdAndTheCodeComesBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseMsg\":\"ok\"}"));

        upload();

        // With no timeout, takeRequest waits for the single request the upload sent.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/ftis/unFreeBalance.do", recorded.getPath());
        assertTrue(recorded.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = recorded.getBody().readUtf8();
        assertTrue(body.contains("name=\"service\""));
        assertTrue(body.contains("unFreeBalance"));
        assertTrue(body.contains("unfreeze.jpg,unfreeze.jpg"));
        assertTrue(body.contains("name=\"ServerID1\"; filename=\"ServerID1.png\""));
        assertTrue(body.contains("name=\"ServerID2\""));
        // The success listener receives the responseCode from the JSON body, not the whole body.
        assertEquals("0000", resultCode);
        assertNull(errorCode);
    }

    @Test
    public void serverFailureReachesTheErrorListenerWithTheStatus() throws Exception {
        // A 500 status drives the error listener, which receives the status as the text 500 and a
        // non-null exception.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));

        upload();

        assertNull(resultCode);
        assertEquals("500", errorCode);
    }
}

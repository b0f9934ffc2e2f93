package com.mivaro.mobile.epa.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    private final MockWebServer server = new MockWebServer();
    private String resultCode;
    private String errorCode;

    @Before
    public void setUp() throws Exception {
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
        server.start();
        String host = server.url("/").toString();
        System.setProperty(Environment_Config.HOST_PROPERTY, host.substring(0, host.length() - 1));
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Environment_Config.HOST_PROPERTY);
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        server.shutdown();
    }

    private void upload() throws InterruptedException {
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        files.put("ServerID1", new byte[]{1, 2, 3});
        files.put("ServerID2", new byte[]{4, 5});
        ImageUploader.getInstance().upload("unFreeBalance", Arrays.asList("front.jpg", "back.jpg"), files,
                new FileUploader.UploadListener() {
                    @Override
                    public void onUploadResult(String responseCode, Object result) {
                        resultCode = responseCode;
                    }
                }, new FileUploader.UploadErrorListener() {
                    @Override
                    public void onUploadError(String errorMsg, String code, Exception exception) {
                        errorCode = code;
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        while (resultCode == null && errorCode == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void filesGoOutAsOneMultipartRequestAndTheResultCodeComesBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\"}"));

        upload();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ftis/upload/fileUpload.do", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"ServerID1\""));
        assertTrue(body.contains("name=\"ServerID2\""));
        assertTrue(body.contains("unFreeBalance"));
        assertTrue(body.contains("front.jpg,back.jpg"));
        assertEquals("0000", resultCode);
    }

    @Test
    public void failedUploadReachesTheErrorListener() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        upload();

        assertEquals("500", errorCode);
    }
}

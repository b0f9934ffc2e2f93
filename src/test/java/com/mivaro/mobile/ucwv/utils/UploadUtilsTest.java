package com.mivaro.mobile.ucwv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ucwv.model.UFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UploadUtilsTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void filesAndFieldsArePostedAndTheAnswerReturned() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"http://localhost/p.jpg\"}"));
        UFile file = new UFile();
        file.setFormName("images");
        file.setFileName("p.jpg");
        file.setData(new byte[]{1, 2, 3});
        Map<String, String> params = new HashMap<String, String>();
        params.put("scene", "bestie");

        String response = UploadUtils.uploadFile(server.url("/upload").toString(), params, Collections.singletonList(file));

        assertEquals("{\"url\":\"http://localhost/p.jpg\"}", response);
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        String body = request.getBody().readString(java.nio.charset.Charset.forName("ISO-8859-1"));
        assertTrue(body.contains("name=\"scene\"\r\n\r\nbestie\r\n"));
        assertTrue(body.contains("name=\"images\"; filename=\"p.jpg\""));
        assertTrue(body.contains("\r\n\r\n\u0001\u0002\u0003\r\n"));

        server.enqueue(new MockResponse().setResponseCode(500));
        assertNull(UploadUtils.uploadFile(server.url("/upload").toString(), null, Collections.singletonList(file)));
    }

    @Test
    public void uploadImageReportsSuccessOrFailureToTheHandler() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{9, 9});
        out.close();
        final Message[] received = {null};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received[0] = Message.obtain(msg);
            }
        };

        server.enqueue(new MockResponse().setBody("ok"));
        new UploadUtils().uploadImage(server.url("/upload").toString(), Collections.singleton(image.getPath()), handler);
        waitFor(received);
        assertEquals(UploadUtils.MSG_UPLOAD_SUCCESS, received[0].what);
        assertEquals("ok", received[0].obj);

        received[0] = null;
        new UploadUtils().uploadImage(server.url("/upload").toString(), Collections.singleton(image.getPath() + ".missing"), handler);
        waitFor(received);
        assertEquals(UploadUtils.MSG_UPLOAD_FAIL, received[0].what);
    }

    private static void waitFor(Message[] received) throws Exception {
        PluginTestServer.waitFor(() -> received[0] != null);
    }
}

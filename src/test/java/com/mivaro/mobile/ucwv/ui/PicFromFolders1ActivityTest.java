/*
 * Runs PicFromFolders1Activity end to end against a MockWebServer. The activity asks for pictures
 * with ACTION_GET_CONTENT and uploads those it may keep to the "serverUrl" extra. It then finishes
 * with the server's reply as its result. The pick result is delivered through the shadow activity,
 * and the test polls until the activity is finishing before reading that result.
 */
package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivaro.epa_plugin.PluginTestServer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PicFromFolders1ActivityTest {

    /**
     * As a JUnit rule, the server is started before each test and shut down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Writes the text into a file under the app's files directory and returns its file uri, so the
     * upload body can be searched for that text.
     */
    private static Uri picture(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void picturesPickedUpToTheLimitAreUploadedAndTheAnswerReturned() throws Exception {
        server.enqueue(new MockResponse().setBody("[\"http://localhost/a.jpg\",\"http://localhost/b.jpg\"]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicFromFolders1Activity.class);
        intent.putExtra("serverUrl", server.url("/upload").toString());
        // Caps the choice at two pictures.
        intent.putExtra("pic_max_num_can_choose", 2);
        PicFromFolders1Activity activity = Robolectric.buildActivity(PicFromFolders1Activity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Three pictures are picked in one ClipData; with the cap of two, a and b are expected to
        // be uploaded and c left out.
        ClipData clip = ClipData.newRawUri("pics", picture("a.jpg", "AAA"));
        clip.addItem(new ClipData.Item(picture("b.jpg", "BBB")));
        clip.addItem(new ClipData.Item(picture("c.jpg", "CCC")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);
        PluginTestServer.waitFor(() -> activity.isFinishing());

        // The activity returns OK, with the server's body unchanged in "picsUrlOnServer".
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("[\"http://localhost/a.jpg\",\"http://localhost/b.jpg\"]",
                shadow.getResultIntent().getStringExtra("picsUrlOnServer"));
        // Waits up to one second for the recorded upload request.
        String body = server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body.contains("AAA") && body.contains("BBB") && !body.contains("CCC"));
    }
}

/*
 * Drives TakePhotoActivity under Robolectric. The activity is started with a title, an upload
 * address on the mock server and a size extra, and it asks the camera for a result. Each test
 * hands a result back to that camera intent through the shadow activity and checks what the
 * activity returns. A taken photo is posted to the server, and the url in the JSON answer comes
 * back as picUrl. A cancelled capture finishes with RESULT_CANCELED.
 */
package com.mivaro.mobile.ucwv.utils.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivaro.epa_plugin.PluginTestServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * setup() takes the activity through create, start and resume. The camera request is therefore
     * already recorded on the shadow when this returns.
     */
    private TakePhotoActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class);
        intent.putExtra("title", "Photo");
        intent.putExtra("uploadUrl", server.url("/upload").toString());
        intent.putExtra("size", 50);
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void aPhotoTakenIsUploadedAndItsAddressReturned() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"http://localhost/p.jpg\"}"));
        TakePhotoActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The camera result carries a 40 by 30 bitmap under the data extra, the form a capture
        // returns when no output file is given.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(camera, Activity.RESULT_OK, photo);
        // The upload and the finish may happen off the test thread, so the test polls until the
        // activity is finishing before asserting.
        PluginTestServer.waitFor(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("http://localhost/p.jpg", shadow.getResultIntent().getStringExtra("picUrl"));
        // A non-empty body shows the bitmap itself was posted, not only that the answer was
        // parsed.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getBody().size() > 0);
    }

    @Test
    public void noPhotoTakenIsCancelled() {
        TakePhotoActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // A cancel comes back with no data, and the activity must finish at once, since nothing
        // waits here before the asserts.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}

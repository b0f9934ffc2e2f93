/*
 * Exercises Meteor image loading under Robolectric for network URLs served by a MockWebServer,
 * local file paths and failed requests. The default loader is tested, and so is the Glide one
 * chosen by init(false, ...). Each test starts a load with a Recorder as its listener, waits for
 * exactly one callback, then checks the ImageInfo, the view's drawable and how many requests
 * reached the server. A repeat load of the same URL is answered at once from memory without a
 * second request.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MeteorTest {

    /**
     * As a rule, the server is started before each test and shut down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Run before every test, so each starts with the first argument true even after another
        // test has passed false.
        Meteor.get().init(true, android.R.drawable.ic_delete);
    }

    /**
     * An 8x6 ARGB PNG; the size matches the 8 and 6 given to LoadOptions in the Glide test. The
     * quality value of 100 is ignored for PNG.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Keeps the last view and ImageInfo and counts callbacks, so a load that reports twice is
     * caught.
     */
    private static class Recorder implements LoadListener {
        View view;
        ImageInfo info;
        int calls;

        @Override
        public void onLoadCompleted(View view, ImageInfo imageInfo) {
            this.view = view;
            this.info = imageInfo;
            calls++;
        }
    }

    private static void runUntilCalled(Recorder recorder) throws Exception {
        // Waits until the first callback, then fails if more than one came.
        PluginTestServer.waitFor(() -> recorder.calls > 0);
        assertEquals(1, recorder.calls);
    }

    @Test
    public void loadsUrlIntoImageViewAndServesRepeatFromMemory() throws Exception {
        // The Content-Type header marks the body as a PNG image.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png())));
        String url = server.url("/img/a.png").toString();
        ImageView imageView = new ImageView(activity);
        Recorder recorder = new Recorder();
        Meteor.with(activity).loadImage(url, LoadOptions.with(imageView).callback(recorder));

        runUntilCalled(recorder);
        assertTrue(recorder.info.isLoadSuccess());
        assertSame(imageView, recorder.view);
        assertTrue(imageView.getDrawable() instanceof SuningDrawable);
        assertEquals(url, ((SuningDrawable) imageView.getDrawable()).getImageUrl());
        // Exactly one network request for the first load.
        assertEquals(1, server.getRequestCount());

        Recorder again = new Recorder();
        ImageView second = new ImageView(activity);
        // There is no wait before the assertions, so the repeat load must call back synchronously,
        // from memory; the request count staying at 1 shows it never reached the server.
        Meteor.with(activity).loadImage(url, LoadOptions.with(second).callback(again));
        assertEquals(1, again.calls);
        assertTrue(again.info.isLoadSuccess());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void switchedToGlideTheSameCallLoadsTheUrl() throws Exception {
        // Switches this test to the Glide path; the next setUp switches back.
        Meteor.get().init(false, android.R.drawable.ic_delete);
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png())));
        ImageView imageView = new ImageView(activity);
        Recorder recorder = new Recorder();
        Meteor.with(activity).loadImage(server.url("/g.png").toString(), LoadOptions.with(imageView, 8, 6, 0).callback(recorder));
        runUntilCalled(recorder);
        assertTrue(recorder.info.isLoadSuccess());
        assertNotNull(imageView.getDrawable());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void loadsLocalFile() throws Exception {
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(png());
        out.close();
        Recorder recorder = new Recorder();
        // Path-only form with no view: the result comes through the ImageInfo, which must carry
        // the decoded bitmap.
        Meteor.with(activity).loadImage(file.getAbsolutePath(), recorder);
        runUntilCalled(recorder);
        assertTrue(recorder.info.isLoadSuccess());
        assertNotNull(recorder.info.getBitmap());
        file.delete();
    }

    @Test
    public void failedLoadKeepsPlaceholderAndReportsFailure() throws Exception {
        // 404 with no body, so the load must fail.
        server.enqueue(new MockResponse().setResponseCode(404));
        ImageView imageView = new ImageView(activity);
        Recorder recorder = new Recorder();
        Meteor.with(activity).loadImage(server.url("/missing.png").toString(),
                LoadOptions.with(imageView, android.R.drawable.ic_menu_add).callback(recorder));
        runUntilCalled(recorder);
        assertFalse(recorder.info.isLoadSuccess());
        // The shadow tells which resource the view's drawable was made from, proving that the
        // failed load left it in place.
        assertEquals(android.R.drawable.ic_menu_add, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }
}

package com.mivaro.mobile.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SuningImageUtilTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void sharedImageIsDownloadedOnceIntoTheCacheFolder() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
        String url = server.url("/img/goods/b/pic.png").toString();

        String path = SuningImageUtil.cacheImage(url);
        assertTrue(path, path.endsWith("/suning.ebuy/image/cache/goods_b_pic.png"));
        assertTrue(new File(path).isFile());

        // the kept file is used without asking the server again
        assertEquals(path, SuningImageUtil.cacheImage(url));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aFailedDownloadGivesNoPath() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        String url = server.url("/img/goods/c/gone.png").toString();

        assertEquals("", SuningImageUtil.cacheImage(url));
        assertEquals(1, server.getRequestCount());
    }
}

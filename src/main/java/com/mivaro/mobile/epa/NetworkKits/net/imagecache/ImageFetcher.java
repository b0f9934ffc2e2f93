/*
 * Downloads an image over HttpURLConnection on an ImageWorker background thread. It decodes the
 * image scaled down by a power of two, keeping the larger side near the requested size. The whole
 * body is buffered first so it can be decoded twice, once for bounds and once for pixels.
 */
package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络取图, 按边长上限缩小解码
 */
public class ImageFetcher extends ImageWorker {

    private final Context mContext;

    private final int mImageSize;

    public ImageFetcher(Context context, int imageSize) {
        mContext = context;
        mImageSize = imageSize;
    }

    @Override
    protected Bitmap processBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any final status other than 200 yields null; the 15 second timeouts above bound the
            // connect and each read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            byte[] data = readAll(connection.getInputStream());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
            // allocated.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // The sample doubles while halving once more would still leave a side at or above
            // mImageSize. Example: 1000x800 with mImageSize 200: 1000/2=500 and 1000/4=250 keep it
            // going, then 1000/8=125 and 800/8=100 are both below 200, so sample stops at 4 and
            // decodes about 250x200. A size of 0 or less means no scaling.
            while (mImageSize > 0 && (options.outWidth / (sample * 2) >= mImageSize
                    || options.outHeight / (sample * 2) >= mImageSize)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // If the bytes are not an image the bounds stay unset, the loop does not run and this
            // decode returns null.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            LogUtils.logException(e);
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even when reading fails.
            in.close();
        }
    }
}

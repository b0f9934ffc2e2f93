/*
 * Downloads a picture by URL, decodes it and caches it as a file under external storage, returning
 * the file's path. cacheImage derives the file name with getImageName and reuses an existing file;
 * otherwise it calls returnBitmap, which reads the whole HTTP response through readStream and
 * decodes it. Failures show up as an empty path or a null bitmap rather than as thrown exceptions.
 */
package com.mivaro.mobile.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Extends a base class with the same simple name, so the superclass is written fully qualified.
 */
public class SuningImageUtil extends com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil {

    /**
     * 下载缓存图片  返回路径
     *
     * @param url 图片链接
     */

    public static String cacheImage(String url) {
        // Starts empty, so without external storage the method returns "" and does no network
        // work.
        String imageSavePath = "";
        if (FilesUtils.isExistSdCard()) {

            // isFullName true keeps the extension, so a ".jpg" or ".png" URL yields a file name
            // that getLegalImageList in ShareUtils accepts.
            String imgName = getImageName(url, true);
            String strPath = imgName;
            imageSavePath = Environment.getExternalStorageDirectory() + "/suning.ebuy/image/cache" + File.separator + strPath;
            // An existing file with the derived name is returned as is, with no download and no
            // freshness check.
            if (!FilesUtils.isExsitPic(imageSavePath)) {
                Bitmap bitmap = returnBitmap(url, false);
                if (bitmap == null) {
                    return "";
                }
                try {
                    // 保存图片
                    FilesUtils.saveMyBitmap(imageSavePath, bitmap, true, Bitmap.CompressFormat.JPEG);
                    SuningLog.d("---dm---", "save Dm bitmap Sucess!");
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    SuningLog.d("---dm---", "save Dm bitmap error " + e);
                    imageSavePath = "";
                } catch (Exception e) {
                    SuningLog.d("---dm---", "download Dm bitmap error " + e);
                    imageSavePath = "";
                }
            }

        }
        // An empty path is returned when the download or save failed.
        return imageSavePath;
    }

    private static String getImageName(String imgUrl, boolean isFullName) {
        String s = imgUrl.trim();
        String[] tmp = s.split("/");
        int tmpLen = tmp.length;

        // More than four parts keeps the last three segments, exactly four keeps the last two, and
        // fewer keeps the whole trimmed string and logs it.
        if (tmpLen > 4) {
            s = tmp[tmpLen - 3] + "_" + tmp[tmpLen - 2] + "_" + tmp[tmpLen - 1];
        } else if (tmpLen > 3) {
            s = tmp[tmpLen - 2] + "_" + tmp[tmpLen - 1];
        } else {
            SuningLog.e("SuningImageUtil", "illegal url:" + imgUrl);
        }
        s = s.toLowerCase(Locale.ENGLISH);
        int idx = s.indexOf("?");

        // idx > 0 ignores a leading "?", since it would leave an empty name part.
        if (idx > 0) {
            String param = s.substring(idx + 1);
            String fullName = s.substring(0, idx);
            s = param + "_" + fullName;
        }

        int imgIdx = -1;
        // Without the full name, the name is cut at the first ".jpg" (or, failing that, ".png")
        // found; a match at index 0 is left uncut.
        if (!isFullName) {
            if (s.contains(".jpg")) {
                imgIdx = s.indexOf(".jpg");
            } else if (s.contains(".png")) {
                imgIdx = s.indexOf(".png");
            } else {
                SuningLog.w("SuningImageUtil", "illegal image name:" + s);
            }

            if (imgIdx > 0) {
                s = s.substring(0, imgIdx);
            }
        }

        // replaceAll takes a regex, but space, newline and carriage return have no special meaning
        // there, so each is removed literally.
        if (s.contains(" ")) {
            s = s.replaceAll(" ", "");
        }
        if (s.contains("\n")) {
            s = s.replaceAll("\n", "");
        }
        if (s.contains("\r")) {
            s = s.replaceAll("\r", "");
        }

        return s;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then closes both streams and returns every
     * byte read; an IOException propagates to the caller.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }

        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Returns null when the URL is malformed, the connection or read fails, or the data can't be
     * decoded.
     */
    public static Bitmap returnBitmap(String url, boolean isSaveImg) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inTempStorage = new byte[12 * 1024];
        if (isSaveImg) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        try {
            imageUrl = new URL(url);

            // The caller-wide filter, if set, may rewrite the URL before the connection opens.
            SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
            if (null != urlFilter) {
                imageUrl = urlFilter.performFiltering(imageUrl);
            }

        } catch (MalformedURLException e) {
            SuningLog.e("SuningImageUtil MalformedURLException", e);
        }
        if (imageUrl != null) {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = HttpUrlConnectionUtils.openConnection(imageUrl);
                conn.setDoInput(true);
                conn.connect();

                is = conn.getInputStream();
                byte[] data = readStream(is);
                // The prepared options, including RGB_565, apply only when isSaveImg is true;
                // cacheImage passes false, so it gets default decoding.
                if (isSaveImg) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (Throwable e) {
                SuningLog.e("returnBitmapFail", e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    SuningLog.e("IOException", e.getMessage());
                }
            }
        }
        return bitmap;
    }
}

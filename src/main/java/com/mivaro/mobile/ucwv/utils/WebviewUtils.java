/*
 * Gathers static helpers for the web view module plus one instance method that downloads an image.
 * loadBitmaoFromUrl adds a from=mobile query parameter through supportWebp and reads the whole 200
 * response into a byte array with getBitmapByte. It then decodes that array, choosing
 * DecoderHelper for webp on API 17 and below. The helpers backed by WebViewModule fall back to
 * false, an empty string or a width of 1080 when the module or its service is missing.
 */
package com.mivaro.mobile.ucwv.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.DecoderHelper;
import com.mivaro.mobile.ucwv.WebViewModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebviewUtils {

    public final static String KEY_CHANNEL_PRARS_ON = "channelparaswitch";

    private static final String TAG = "WebviewUtils";

    /**
     * 生成wap页面channel属性
     *
     * @param title title
     * @return String
     */
    public static String genWapStatisticTitle(String title) {
        // Keeps at most the first two dash-separated parts, each followed by a dash:
        // "Home-Phone-Detail" gives "Home-Phone-", "Home" gives "Home-", an empty title gives "-"
        // and null gives null.
        String channel = null;
        if (title != null) {
            String[] titles = title.split("-");
            if (titles != null) {
                int len = titles.length;
                StringBuilder buffer = new StringBuilder();
                if (len > 0) {
                    buffer.append(titles[0]).append("-");
                }
                if (len > 1) {
                    buffer.append(titles[1]).append("-");
                }
                channel = buffer.toString();
            }

        }
        return channel;
    }

    /***
     * 从url地址获取图片 异常时返回null
     * 
     * @param url
     * @return Bitmap
     */
    @SuppressWarnings("deprecation")
    public Bitmap loadBitmaoFromUrl(String url) {
        // The result is null for any non-200 response and for every caught failure; failures are
        // logged only when logging is enabled.
        HttpURLConnection con = null;
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            // An empty url makes supportWebp return an empty string, and new URL then throws
            // MalformedURLException, which the IOException branch catches.
            con = HttpUrlConnectionUtils.openConnection(new URL(supportWebp(url)));
            con.setDoInput(true);
            con.connect();
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = con.getInputStream();
                final String contentType = con.getHeaderField("Content-Type");
                //SDK4.2及以下同时又是webp格式的bitmap需要使用单独jni提供的bitmap解析能力
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 && isWebpBitmap(contentType)) {
                    byte[] bytes = getWebpBitmapByte(stream);
                    bitmap = DecoderHelper.decode(bytes);
                } else {
                    byte[] bytes = getBitmapByte(stream);
                    // BitmapFactory returns null for bytes it cannot decode, and that null is
                    // passed back to the caller.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "<load fail>" + url);
                SuningLog.w(TAG, e);
            }
        } catch (Exception ex) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, ex);
            }
        } catch (OutOfMemoryError e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
                System.gc();
            }
        } catch (NoClassDefFoundError noClass) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, noClass);
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.w(TAG, e);
                    }
                }
            }
        }
        return bitmap;
    }

    private String supportWebp(String url) {
        String re = "";
        if (TextUtils.isEmpty(url)) {
            return re;
        } else {
            int i = url.indexOf('?');
            if (i == -1) {
                re = url + "?from=mobile";
            } else {
                String param = url.substring(i + 1);
                if (param.contains("from=mobile")) {
                    re = url;
                } else {
                    String tmpUrl = url.substring(0, i + 1);
                    if (param.length() == 0) {
                        re = tmpUrl + "from=mobile";
                    } else {
                        re = tmpUrl + "from=mobile&" + param;
                    }
                }
            }
        }
        return re;
    }

    private boolean isWebpBitmap(String contentType){
        return "image/webp".equals(contentType);
    }

    private byte[] getBitmapByte(InputStream stream) throws IOException {
        // The stream is copied in 8196-byte chunks until read returns -1, so the whole body sits
        // in memory; closing a ByteArrayOutputStream has no effect on toByteArray.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8196];
        for (int n; (n = stream.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        out.flush();
        out.close();
        return out.toByteArray();
    }

    private byte[] getWebpBitmapByte(InputStream stream) throws IOException {
        // Reads the bytes the same way as getBitmapByte.
        return getBitmapByte(stream);
    }

    /**
     * 获取网络状态信息，判断网络是否有效
     * 
     * @return 网络是否有效
     */
    public static boolean isNetworkAvailable() {
        // Without a network service the network counts as unavailable.
        if (null != WebViewModule.getNetConnectService()) {
            return WebViewModule.getNetConnectService().isNetworkAvailable();
        } else {
            return false;
        }
    }

    /**
     * 获取字符串资源
     * 
     * @param resId 资源id
     * @return 字符串，无法获取时返回空串
     */
    public static String getString(int resId) {
        if (WebViewModule.getInstance() != null && WebViewModule.getApplication() != null) {
            return WebViewModule.getApplication().getString(resId);
        }
        return "";
    }

    /**
     * 获取手机屏幕宽度
     * 
     * @return 宽度
     */
    public static int getScreenWidth() {
        // 1080 is returned when the module or the device info service is missing.
        int width = 1080;
        if (WebViewModule.getInstance() != null && WebViewModule.getDeviceInfoService() != null) {
            width = WebViewModule.getDeviceInfoService().getScreenWidth(WebViewModule.getApplication());
        }
        return width;
    }

    /**
     * 判断应用是否安装
     *
     * @param context context
     * @param intent intent
     * @return true false
     */
    public static boolean isInstall(Context context, Intent intent) {
        PackageManager manager;
        if ((manager = context.getPackageManager()) != null) {
            // True only when at least one activity resolves the intent under MATCH_DEFAULT_ONLY;
            // the query runs twice, once for the null check and once for the size.
            if (manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                if (manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Static helpers used across the collection code: clock and id helpers, lookups on
 * StatisticsService, WebView error filtering, URL classification, asset script loading, and
 * writers that copy addresses or exceptions into an HttpInformationEntry. None of them keep state
 * of their own.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.WebViewErrorEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 采集库公用方法。
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    /**
     * getCurrentTime and now both return wall-clock milliseconds, so values from either can be
     * subtracted from each other.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    // okhttp2的时间头为毫秒值，原样使用
    public static long convertTime(long time) {
        return time;
    }

    /**
     * Returns its argument unchanged, as convertTime does.
     */
    public static long getCorrectedTime(long time) {
        return time;
    }

    public static String getCurrentPageName() {
        return StatisticsService.getInstance().getCurrentPageName();
    }

    public static boolean isWebViewCollectEnabled() {
        return StatisticsService.getInstance().isWebViewCollectEnabled();
    }

    public static boolean isAnrTraceEnabled() {
        return StatisticsService.getInstance().isAnrTraceEnabled();
    }

    public static String createId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * SimpleDateFormat instances must not be shared across threads, so one is built per call. The
     * default time zone applies, and Locale.US fixes the digits.
     */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * WebViewClient的错误码为负数，采集时记为其绝对值
     */
    public static int mapErrorCode(int errorCode) {
        // For example, -2 becomes 2 and 404 stays 404. Integer.MIN_VALUE stays negative because
        // its negation overflows.
        return errorCode < 0 ? -errorCode : errorCode;
    }

    /**
     * 没有地址或非网络地址的错误、站点图标的错误不采集
     */
    public static boolean isIgnoredError(WebViewErrorEntry entry) {
        String url = entry.getUrl();
        // TextUtils.isEmpty treats null and empty alike. A file: or about:blank page url makes the
        // error ignored whatever its resource is.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return true;
        }
        String resourceUrl = entry.getResourceUrl();
        // Checks only the suffix, so a favicon request with a query string after the name is not
        // ignored.
        return resourceUrl != null && resourceUrl.endsWith("favicon.ico");
    }

    /**
     * 去掉参数和锚点后的地址
     */
    public static String getUrlPath(String url) {
        if (url == null) {
            return "";
        }
        // Cuts at the first ? and at a # only if that comes earlier: a/b?x=1#f gives a/b, and
        // a#f?x gives a.
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static String getResourceType(String urlPath) {
        // Uri.parse supplies the last path segment. Without a dot there is no extension and the
        // result is empty, so /api/list gives an empty string. /js/app.min.JS gives script,
        // because only the text after the last dot is lowercased and compared.
        String lastSegment = Uri.parse(urlPath).getLastPathSegment();
        if (lastSegment == null || lastSegment.lastIndexOf('.') < 0) {
            return "";
        }
        String extension = lastSegment.substring(lastSegment.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if ("js".equals(extension)) {
            return "script";
        } else if ("css".equals(extension)) {
            return "css";
        } else if ("png".equals(extension) || "jpg".equals(extension) || "jpeg".equals(extension)
                || "gif".equals(extension) || "webp".equals(extension)) {
            return "img";
        }
        return "other";
    }

    /**
     * assets中的脚本，作为javascript:地址
     */
    public static String getAssetScript(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded as UTF-8 only after the whole file is read, so multibyte
            // characters split across buffer reads stay intact.
            return "javascript:" + out.toString("UTF-8");
        } catch (IOException e) {
            AppLogger.error("read asset script " + fileName + " failure, " + e.getMessage());
            // On a read error the bare prefix is returned, so callers still get a javascript:
            // address.
            return "javascript:";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public static void recordInetAddresses(List<InetAddress> inetAddressList, HttpInformationEntry entry) {
        // A null or empty list leaves the entry's ip untouched. Otherwise the addresses are joined
        // by commas in list order, so two addresses give a,b.
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : inetAddressList) {
                if (ips.length() > 0) {
                    ips.append(',');
                }
                ips.append(address.getHostAddress());
            }
            entry.setIp(ips.toString());
        }
    }

    public static void recordException(HttpInformationEntry entry, Exception e) {
        entry.setErrorName(e.getClass().getSimpleName());
        // A null message becomes the text null.
        entry.setErrorDetail(String.valueOf(e.getMessage()));
    }

    /**
     * Writes each live thread as a header with its name, priority, id and state, followed by its
     * frames, with a blank line between threads. The thread order follows
     * Thread.getAllStackTraces' map.
     */
    public static String getThreadsDump() {
        StringBuilder dump = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> threadEntry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = threadEntry.getKey();
            dump.append('"').append(thread.getName()).append("\" prio=").append(thread.getPriority())
                    .append(" tid=").append(thread.getId()).append(' ').append(thread.getState()).append('\n');
            for (StackTraceElement element : threadEntry.getValue()) {
                dump.append("  at ").append(element).append('\n');
            }
            dump.append('\n');
        }
        return dump.toString();
    }
}

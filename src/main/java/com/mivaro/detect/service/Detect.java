/*
 * Collects device properties and the recent touch trail from GestureUtils into a URL-encoded form
 * body on the calling thread. The POST then runs on a new background thread, so the caller never
 * blocks on network I/O. The outcome is only logged: exceptions are caught and reported through
 * Log, and nothing is returned to the caller.
 */
package com.mivaro.detect.service;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 设备信息上报：机型、系统版本、屏幕与应用包名以表单提交到设备检测地址。
 */
public final class Detect {
    private static final String TAG = "Detect";

    private Detect() {
    }

    public static void sendDeviceInfo(Context context, final String url) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The body is built before the thread starts, so the touch trail is a snapshot taken at
        // call time. Every string value goes through encode; the numbers are appended as they are,
        // since digits and the x separator need no encoding.
        final String body = "model=" + encode(Build.MODEL)
                + "&brand=" + encode(Build.BRAND)
                + "&osVersion=" + encode(Build.VERSION.RELEASE)
                + "&sdkInt=" + Build.VERSION.SDK_INT
                + "&screen=" + metrics.widthPixels + "x" + metrics.heightPixels
                + "&density=" + metrics.densityDpi
                + "&packageName=" + encode(context.getPackageName())
                + "&gesture=" + encode(GestureUtils.getParam());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Reading the response code makes the request complete; the status is only
                    // written to the log.
                    Log.i(TAG, "send device info, code " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "send device info failure, " + e);
                }
            }
        }, "detect-device-info").start();
    }

    /**
     * Null becomes an empty value instead of the text "null"; an encoding failure also yields an
     * empty value.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}

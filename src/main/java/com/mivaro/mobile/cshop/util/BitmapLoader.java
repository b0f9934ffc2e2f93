/*
 * Downloads and decodes one picture over HTTP, blocking the calling thread and retrying up to
 * tryCount times.
 */
package com.mivaro.mobile.cshop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载图片，需在工作线程调用
 */
public class BitmapLoader {

    /**
     * 最多尝试 tryCount 次，都失败时为空
     */
    public static Bitmap load(String url, int tryCount) {
        // Each attempt opens its own connection, and a non-200 answer, an undecodable body or any
        // exception only ends that attempt. With tryCount 0 or less nothing is tried and null
        // comes back.
        for (int i = 0; i < tryCount; i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Each attempt can block up to 10 s to connect and 10 s per read.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            return bitmap;
                        }
                    } finally {
                        in.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    // Runs after every attempt, including the one that returns the bitmap.
                    connection.disconnect();
                }
            }
        }
        return null;
    }
}

/*
 * Provides quiet closing and gzip-plus-Base64 compression of text.
 */
package com.mivaro.mobile.epa.report.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * 流工具
 */
public class StreamUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * gzip 压缩后 Base64; 失败时原样返回
     */
    public static String compress(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
            // finish writes the gzip trailer before the bytes are read. NO_WRAP keeps the Base64
            // output on a single line.
            gzip.finish();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // On an I/O failure the uncompressed text is returned, so callers cannot tell from the
            // type which form they got.
            return text;
        } finally {
            closeQuietly(gzip);
        }
    }
}

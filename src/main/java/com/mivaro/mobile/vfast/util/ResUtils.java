/*
 * Maps a resource URL to a file under files/vfast/<environment>, so each environment keeps its own
 * downloaded copies. The environment lives in a static field that starts as "prd", and getResDir
 * and getLocalFile read it on every call, so changing it redirects all later lookups.
 */
package com.mivaro.mobile.vfast.util;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 本地资源的环境与存放位置，每个环境的资源分开存放
 */
public class ResUtils {

    private static String sEnvType = "prd";

    public static void setEnvType(String envType) {
        // Null falls back to "prd", because a null child name would make getResDir throw.
        sEnvType = envType == null ? "prd" : envType;
    }

    public static String getEnvType() {
        return sEnvType;
    }

    /**
     * 当前环境的资源目录
     */
    public static File getResDir(Context context) {
        return new File(new File(context.getFilesDir(), "vfast"), sEnvType);
    }

    /**
     * @return 已下载到本地的资源文件，没有时为null
     */
    public static File getLocalFile(Context context, String url) {
        if (url == null) {
            return null;
        }
        File file = new File(getResDir(context), getFileName(url));
        // Only an existing regular file counts; a missing path or a directory with that name gives
        // null.
        return file.isFile() ? file : null;
    }

    /**
     * 资源链接对应的本地文件名：链接的md5
     */
    public static String getFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // BigInteger with signum 1 keeps the value non-negative and %032x pads leading zeros,
            // so the name is always 32 hex digits even when the digest starts with a zero byte.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Signing helpers: the MD5 of a string is delegated to the wallet library, and the MD5 of a file's
 * content is computed locally by streaming the file.
 */
package com.mivaro.accountunfreeze.util;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传图片的签名
 */
public class SignUtil {

    public static String getMD5Str(String str) {
        return EpaEncrypt.getMD5Str(str);
    }

    /**
     * 文件内容的 MD5, 小写十六进制
     */
    public static String getFileMD5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide; wrapping the checked exception
            // keeps the method's contract to a single IOException.
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        // The stream is closed in finally, so it is released even when a read throws.
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff and using %02x keeps leading zeros, so each byte yields exactly
            // two characters and the result is always 32 characters long.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

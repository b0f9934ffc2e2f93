/*
 * Computes MD5 digests of UTF-8 text as lowercase hex; toHex is also used by the HMAC signing
 * class in this package.
 */
package com.mivaro.mobile.epaencryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5Encrypt {

    /**
     * UTF-8 字节的 MD5, 小写十六进制; null 返回 null
     */
    public static String getMD5HexStr(String source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(source.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each byte yields two digits, high nibble first, with leading zeros kept: byte 0x0A gives
     * "0a", so a 16-byte digest gives 32 characters.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

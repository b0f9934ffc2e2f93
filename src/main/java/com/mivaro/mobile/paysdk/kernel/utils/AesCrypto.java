/*
 * Keeps two process-wide AES keys in static strings and converts between text, AES ciphertext and
 * uppercase hex. getRandomPass and getSdkRandomPass create each key on first use and keep it until
 * the matching clear method nulls it. localEncrypt and localDecrypt use randomPass, and sdkDecrypt
 * uses sdkRandomPass. These methods read the fields directly and never create a key, so the getter
 * must run first. Ciphertext travels as hex through bytesToHex and hexToBytes.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */
public class AesCrypto {

    /**
     * Key text for localEncrypt and localDecrypt; after clearRandomPass, text encrypted under the
     * old key can no longer be read back with the new one.
     */
    public static String randomPass = null;
    public static String sdkRandomPass = null;

    private static byte[] aesDecrypt(String seed, byte[] rawData) throws Exception {
        // The key bytes are the seed's bytes in the default charset, so the seed's length sets the
        // key length; a null seed throws here and the caller's catch handles it.
        SecretKeySpec skey = new SecretKeySpec(seed.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skey);
        byte[] result = cipher.doFinal(rawData);
        return result;
    }

    private static byte[] aesEncrypt(String seed, byte[] rawData) throws Exception {
        SecretKeySpec skey = new SecretKeySpec(seed.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skey);
        byte[] result = cipher.doFinal(rawData);
        return result;
    }

    /**
     * 16进制字符转换成二进制字节数据.
     *
     * @param hexString 16进制字符(如:72DF67342D045E630008CE9D99C16679)
     * @return 二进制字节
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        hexString = hexString.trim();
        int size = hexString.length();
        // An odd length, or nothing left after trimming, yields null; for example "ABC" returns
        // null.
        if (size <= 0 || size % 2 != 0) {
            return null;
        } else {
            // 申请指定大小的内存空间
            byte[] retArray = new byte[size / 2];
            try {
                for (int i = 0; i < hexString.length(); i += 2) {
                    // Each pair is decoded as a hex int and narrowed to a byte: "FF" gives 255,
                    // stored as -1. A non-hex pair throws, and then the whole call returns null.
                    retArray[i / 2] = (byte) Integer.decode("0x" + hexString.substring(i, i + 2)).intValue();
                }
            } catch (Exception e) {
                LogUtil.error(e);
                return null;
            }
            return retArray;
        }
    }

    /**
     * 将二进制字节数据转换成16进制字符串.
     *
     * @param binSrc 源二进制字节数据
     * @return 16进制字符(如:72DF67342D045E630008CE9D99C16679)
     */
    public static String bytesToHex(byte[] binSrc) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < binSrc.length; ++i) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes "ff"; byte 10 becomes
            // "a" and is padded to "0a".
            String hexString = Integer.toHexString(0x00FF & binSrc[i]);
            if (hexString.length() == 1) {
                sb.append("0" + hexString);
            } else {
                sb.append(hexString);
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 加密方法
     */
    public static String localEncrypt(String source) {
        byte[] binSrc = source.trim().getBytes();
        byte[] rawData = null;
        try {
            rawData = aesEncrypt(randomPass, binSrc);
        } catch (Exception e) {
            StatisticsUtil.record("aesLocalEncrypt", e.getMessage());
            LogUtil.error(e);
        }
        // Any failure, including a still-null randomPass, ends in an empty string here, whereas
        // both decrypt methods return null on failure.
        String dec = "";
        if (rawData == null) {
            StatisticsUtil.record("aesLocalEncrypt", "本地加密异常");
        } else {
            dec = bytesToHex(rawData);
        }
        return dec;
    }

    /**
     * 解密方法
     */
    public static String localDecrypt(String source) {
        byte[] src = hexToBytes(source);
        String destStr = "";
        try {
            byte[] dest;
            dest = aesDecrypt(randomPass, src);
            destStr = new String(dest);
        } catch (Exception e) {
            LogUtil.error(e);
            return null;
        }
        return destStr;
    }

    public static String sdkDecrypt(String source) {
        byte[] src = hexToBytes(source);
        String destStr = "";
        try {
            byte[] dest;
            dest = aesDecrypt(sdkRandomPass, src);
            destStr = new String(dest);
        } catch (Exception e) {
            LogUtil.error(e);
            return null;
        }
        return destStr;
    }

    /**
     * 获取随机密码
     */
    public static String getRandomPass() {
        // Only clearRandomPass makes the next call generate a fresh 16-character key.
        if (randomPass == null) {
            randomPass = RandomUtil.randomString(16);
        }
        return randomPass;
    }

    public static String getSdkRandomPass() {
        if (sdkRandomPass == null) {
            sdkRandomPass = RandomUtil.randomString(16);
        }
        return sdkRandomPass;
    }

    /**
     * 清除随机密码
     */
    public static void clearRandomPass() {
        StatisticsUtil.record("SdkEncrypt", "clear randomPass");
        randomPass = null;
    }

    public static void clearSdkRandomPass() {

        sdkRandomPass = null;
    }

}

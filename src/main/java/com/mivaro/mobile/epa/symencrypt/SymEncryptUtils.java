/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding and carries the ciphertext
 * as Base64. Both directions derive the key in secretKey(), so the same key string must be used
 * for both. A failure of any kind gives null instead of an exception.
 */
package com.mivaro.mobile.epa.symencrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密: AES/ECB/PKCS5Padding, 结果 Base64.
 * 16/24/32 字节的密钥直接使用, 其他长度取其 MD5 作 128 位密钥.
 */
public class SymEncryptUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return 密文; 密钥或数据为空, 或加密失败时返回 null
     */
    public static String encrypt(String key, String data) {
        if (key == null || key.length() == 0 || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            // NO_WRAP leaves the Base64 text without line breaks; decrypt decodes with DEFAULT,
            // which accepts that form.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return 明文; 密钥或密文为空, 或解密失败时返回 null
     */
    public static String decrypt(String key, String data) {
        if (key == null || key.length() == 0 || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // AES accepts only 16, 24 or 32 byte keys, so any other length is replaced by its 16-byte
        // MD5 digest; a 10-byte key, for example, is hashed. Length counts UTF-8 bytes, not
        // characters.
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            keyBytes = MessageDigest.getInstance("MD5").digest(keyBytes);
        }
        return new SecretKeySpec(keyBytes, "AES");
    }
}

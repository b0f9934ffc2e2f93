/*
 * Lazily created singleton whose Encrytor method UTF-8 encodes a string and AES-encrypts it. The
 * key is read from a system property on every call, so nothing key-related is kept in the
 * instance.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES（ECB/PKCS5Padding）加密设备标识；密钥取自系统属性 pinbuy.identifier.aeskey（16/24/32字节），
 * 未设置时加密失败
 */
public class EncrypAES {
    public static final String KEY_PROPERTY = "pinbuy.identifier.aeskey";

    private static EncrypAES instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized EncrypAES getInstance() {
        if (instance == null) {
            instance = new EncrypAES();
        }
        return instance;
    }

    public byte[] Encrytor(String str) throws GeneralSecurityException {
        // The property is read on each call, so a key set after getInstance still takes effect. A
        // missing or empty key fails before any cipher work starts.
        String key = System.getProperty(KEY_PROPERTY, "");
        if (key.isEmpty()) {
            throw new GeneralSecurityException("no identifier key set");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must total 16, 24 or 32, otherwise init throws
        // InvalidKeyException, which is a GeneralSecurityException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
    }
}

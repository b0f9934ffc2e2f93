/*
 * Encrypts a UTF-8 string with an RSA public key and returns Base64 without line breaks.
 * encryptByFTISPublicKey picks the key from one of two system properties by environment and
 * delegates to encryptByPublicKey. encryptByPublicKey decodes the Base64 X.509 key, builds the key
 * and runs the cipher.
 */
package com.mivaro.mobile.epaencryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密 (RSA/ECB/PKCS1Padding, 结果 Base64).
 * FTIS 服务器公钥由系统属性提供: epa.ftis.rsa.prd (正式环境), epa.ftis.rsa.test (其他环境),
 * 值为 Base64 编码的 X.509 公钥.
 */
public class RSAEncrypt {

    public static final String PRD_KEY_PROPERTY = "epa.ftis.rsa.prd";

    public static final String TEST_KEY_PROPERTY = "epa.ftis.rsa.test";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用 FTIS 公钥加密
     *
     * @param isPrd 是否正式环境
     * @throws Exception 未配置公钥或加密失败
     */
    public static String encryptByFTISPublicKey(String data, boolean isPrd) throws Exception {
        String property = isPrd ? PRD_KEY_PROPERTY : TEST_KEY_PROPERTY;
        String key = System.getProperty(property);
        // An unset or empty property fails at once with the property name in the message, before
        // any decoding.
        if (key == null || key.length() == 0) {
            throw new IllegalStateException("FTIS public key not set: " + property);
        }
        return encryptByPublicKey(data, key);
    }

    /**
     * @param publicKey Base64 编码的 X.509 公钥
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS1 padding limits input to the key size in bytes minus 11, so a 2048-bit key takes at
        // most 245 UTF-8 bytes; longer data makes doFinal throw.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}

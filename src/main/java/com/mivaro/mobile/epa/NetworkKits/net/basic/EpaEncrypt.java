/*
 * Password-based text encryption. encrypt derives a PBE key and salt from the password, encrypts
 * the UTF-8 bytes and Base64-encodes the result; decrypt reverses those steps. When no password is
 * passed, a process-wide random one is used, set through setRandomPass or created lazily on first
 * use. The same password must be in place for decrypt to read what encrypt wrote. Failures inside
 * encrypt and decrypt come back as null instead of being thrown.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import android.util.Base64;

import com.mivaro.mobile.epaencryption.Md5Encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * 请求报文的本地口令加密 (PBEWithMD5AndDES, 盐为口令 MD5 的前 8 字节, 1000 次迭代, 结果 Base64).
 * 口令为 setRandomPass 设置的随机口令, 未设置时生成一个.
 */
public class EpaEncrypt {

    private static final String ALGORITHM = "PBEWithMD5AndDES";

    private static final int ITERATIONS = 1000;

    /**
     * 62 characters, so each of the 16 positions is drawn uniformly from 62 choices.
     */
    private static final String PASS_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Shared by all threads; it is read and written only in synchronized methods, so a lazily
     * created password is made once.
     */
    private static String randomPass;

    /**
     * 16 位随机口令
     */
    public static String createRandomPass() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(PASS_CHARS.charAt(RANDOM.nextInt(PASS_CHARS.length())));
        }
        return sb.toString();
    }

    public static synchronized void setRandomPass(String pass) {
        randomPass = pass;
    }

    private static synchronized String currentPass() {
        if (randomPass == null || randomPass.length() == 0) {
            // An empty password set through setRandomPass is also replaced here with a fresh
            // random one.
            randomPass = createRandomPass();
        }
        return randomPass;
    }

    /**
     * 用当前随机口令加密; 失败时返回 null
     */
    public static String pbeLocalEncrypt(String data) {
        return encrypt(null, data);
    }

    /**
     * @param pass 口令, 为空时用当前随机口令
     */
    public static String encrypt(String pass, String data) {
        if (data == null) {
            return null;
        }
        try {
            // NO_WRAP keeps the output on one line for use in a header or JSON value; decrypt's
            // DEFAULT flag reads it back.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, pass).doFinal(data.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * encrypt 的逆运算; 失败时返回 null
     */
    public static String decrypt(String pass, String data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, pass).doFinal(Base64.decode(data, Base64.DEFAULT)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String pass) throws Exception {
        // A null or empty pass falls back to the shared random password.
        String password = pass == null || pass.length() == 0 ? currentPass() : pass;
        // The salt is the first 8 bytes of the password's MD5 digest, so it depends only on the
        // password and decrypt can rebuild the same key and salt without storing anything.
        byte[] salt = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), 8);
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(password.toCharArray()));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key, new PBEParameterSpec(salt, ITERATIONS));
        return cipher;
    }

    /**
     * MD5 小写十六进制
     */
    public static String getMD5Str(String str) {
        // Delegates to Md5Encrypt; it does not use the cipher above.
        return Md5Encrypt.getMD5HexStr(str);
    }
}

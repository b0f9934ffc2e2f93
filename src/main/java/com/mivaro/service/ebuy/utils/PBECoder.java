/*
 * Encrypts a string with a key derived from a password, then encodes it as Base64 text for use in
 * URLs. The salt and iteration count are fixed constants, so the side that decrypts must use the
 * same ones.
 */
package com.mivaro.service.ebuy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption (PBE with MD5 and DES) of request values.
 */
public class PBECoder {

    private static final String ALGORITHM = "PBEWithMD5AndDES";
    private static final byte[] SALT = {0x4d, 0x69, 0x76, 0x61, 0x72, 0x6f, 0x50, 0x42};
    private static final int ITERATIONS = 100;

    /**
     * The data encrypted with the password, as URL-safe Base64 without padding or line breaks.
     */
    public static String encode(String password, String data) {
        try {
            SecretKey key = SecretKeyFactory.getInstance(ALGORITHM)
                    .generateSecret(new PBEKeySpec(password.toCharArray()));
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(SALT, ITERATIONS));
            // Null data is encrypted as the empty string, so even null gives one padded 8-byte DES
            // block and a non-empty result.
            byte[] encrypted = cipher.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers need not declare them. A
            // null password fails with NullPointerException at toCharArray, and that is not caught
            // here.
            throw new IllegalStateException(e);
        }
    }
}

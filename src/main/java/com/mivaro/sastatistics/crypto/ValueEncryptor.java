/*
 * Obscures string values with a per-instance random key and manages how that key is published.
 * encrypt adds the key's bytes cyclically to the value's UTF-8 bytes and Base64-encodes the
 * result. configure, given a server public key and version, RSA-encrypts the client key so that
 * getEncryptedKey and getPubVersion describe it. Without a usable key, the published key falls
 * back to the plain client key with version "-1". Only configure is synchronized.
 */
package com.mivaro.sastatistics.crypto;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.Config;
import com.mivaro.sastatistics.tools.SaLogger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class ValueEncryptor {

    /**
     * Generated once in the constructor; no shown code replaces it.
     */
    private String clientKey;
    private boolean encryptEnabled;
    /**
     * Holds either the Base64 RSA ciphertext of clientKey or, in the fallback case, clientKey
     * itself.
     */
    private String encryptedKey;
    /**
     * "-1" marks that no public key is in use.
     */
    private String pubVersion;

    public ValueEncryptor() {
        this.encryptEnabled = true;
        this.pubVersion = "-1";
        this.clientKey = randomKey();
        this.encryptedKey = this.clientKey;
    }

    /**
     * Builds 8 characters, each chosen by SecureRandom from the 62 letters and digits in seed.
     */
    private static String randomKey() {
        String seed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0;i < 8;++i) {
            stringBuffer.append(seed.charAt(random.nextInt(seed.length())));
        }
        return stringBuffer.toString();
    }

    public String encrypt(final String s) {
        try {
            final String clientKey = this.clientKey;
            // Returns null for an empty value. If encoding fails, the catch returns the input
            // unchanged.
            if (!TextUtils.isEmpty(clientKey) && !TextUtils.isEmpty(s)) {
                // Both strings are trimmed first, so a value's leading and trailing whitespace
                // does not survive.
                final byte[] bytes = clientKey.trim().getBytes("UTF-8");
                final byte[] bytes2 = s.trim().getBytes("UTF-8");
                final byte[] array = new byte[bytes2.length];
                for (int i = 0; i < bytes2.length; ++i) {
                    // The sum wraps modulo 256 and the key repeats. For example, value byte 9 uses
                    // key byte 1, and 'a' (0x61) + 'b' (0x62) stores 0xC3.
                    array[i] = (byte)(bytes2[i] + bytes[i % bytes.length]);
                }
                return Base64Codec.encode(array);
            }
            return null;
        }
        catch (Exception ex) {
            SaLogger.logError("Encrypt", "value encrypt error ", ex);
            return s;
        }
    }

    /**
     * The enabled flag is always copied. When encrypt is false, the existing key and version are
     * left as they were.
     */
    public synchronized void configure(final Config.EncryptConfig encryptConfig) {
        boolean keyEncrypted = true;
        this.encryptEnabled = encryptConfig.encrypt;
        if (encryptConfig.encrypt) {
            // An empty key, an empty version, or version "-1" all mean no RSA step.
            if (TextUtils.isEmpty(encryptConfig.pubKey) || TextUtils.isEmpty(encryptConfig.pubVersion) || TextUtils.equals("-1", encryptConfig.pubVersion)) {
                keyEncrypted = false;
            } else {
                try {
                    final String pubKey = encryptConfig.pubKey;
                    final String clientKey = this.clientKey;
                    // pubKey must be Base64 of an X.509 SubjectPublicKeyInfo structure.
                    final byte[] decode = Base64Codec.decode(pubKey);
                    final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decode);
                    final PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
                    final byte[] bytes = clientKey.getBytes("UTF-8");
                    final Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    instance.init(1, publicKey);
                    this.encryptedKey = Base64Codec.encode(instance.doFinal(bytes));
                    // The version is set only after the ciphertext is stored, so a failure never
                    // leaves a new version paired with an old key.
                    this.pubVersion = encryptConfig.pubVersion;
                } catch (Exception ex) {
                    SaLogger.logError("Encrypt", "nativeKey RSA encrypt error ", ex);
                    keyEncrypted = false;
                }
            }
            // Reverts both published fields together to the plain-key state.
            if (!keyEncrypted) {
                this.pubVersion = "-1";
                this.encryptedKey = this.clientKey;
            }
        }
    }

    public boolean isEncryptEnabled() {
        return this.encryptEnabled;
    }

    public String getPubVersion() {
        return this.pubVersion;
    }

    public String getEncryptedKey() {
        return this.encryptedKey;
    }
}

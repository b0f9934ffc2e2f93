/*
 * Decrypts Base64 text with DES using a key taken from a string, and turns the result into a
 * String. Failures while setting up the cipher or decrypting are logged rather than thrown, and
 * the method then returns an empty string. The nested decoder turns Base64 characters into bytes
 * for the cipher.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    public static String decrypt(String cipherText, String key) {
        Cipher cp = null;
        try {
            // If getInstance or init fails, cp stays null, the doCipher call below throws, and
            // that exception is caught there.
            cp = Cipher.getInstance("DES");
            cp.init(Cipher.DECRYPT_MODE, createDesKey(key));
        } catch (Exception ex) {
            SuningLog.e(ex.getMessage());
        }
        String decrypted = "";

        try {
            byte[] decryptData = doCipher(cp, Base64Decoder.decode(cipherText.toCharArray()));
            if (decryptData != null) {
                // Uses the platform default charset to build the text.
                decrypted = new String(decryptData);
            }
        } catch (Exception ex) {
            SuningLog.e(ex.getMessage());
        }

        return decrypted;
    }

    private static SecretKey createDesKey(String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        // DESKeySpec uses the first 8 bytes of the key's bytes and throws InvalidKeyException if
        // there are fewer than 8.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());

        keyFactory.generateSecret(desKeySpec);

        return keyFactory.generateSecret(desKeySpec);
    }

    private static byte[] doCipher(Cipher cry, byte[] content) throws BadPaddingException, IllegalBlockSizeException {
        return cry.doFinal(content);
    }

    private static class Base64Decoder {
        private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
        /**
         * Sized so every index that ch & 0xFF can produce fits; the static block marks all entries
         * -1 before assigning the 64 alphabet values.
         */
        private static byte[] codes = new byte['Ā'];

        static {
            for (int i = 0; i < 256; ++i)
                codes[i] = -1;

            for (int i = 65; i <= 90; ++i)
                codes[i] = (byte) (i - 65);

            for (int i = 97; i <= 122; ++i)
                codes[i] = (byte) (26 + i - 97);

            for (int i = 48; i <= 57; ++i)
                codes[i] = (byte) (52 + i - 48);

            codes[43] = 62;
            codes[47] = 63;
        }

        private static byte[] decode(char[] data) {
            // Output size is three bytes per four input characters, less one for each trailing
            // '='; 8 characters ending in "==" give (11 / 4) * 3 - 2 = 4.
            int len = ((data.length + 3) / 4) * 3;
            if (data.length > 0 && data[(data.length - 1)] == '=') {
                --len;
            }

            if ((data.length > 1) && (data[(data.length - 2)] == '='))
                --len;

            byte[] out = new byte[len];

            int shift = 0;
            int accum = 0;
            int index = 0;

            for (char ch : data) {
                // Characters whose entry is -1, such as '=' and whitespace, are skipped.
                // Characters above 255 are folded onto the low byte by the mask.
                int value = codes[(ch & 0xFF)];
                if (value >= 0) {
                    accum <<= 6;
                    shift += 6;
                    accum |= value;
                    // Each valid character adds 6 bits, and a byte is emitted whenever at least 8
                    // are pending; the earlier 8-character example has 6 valid characters, 36
                    // bits, which yield 4 bytes with 4 bits left over.
                    if (shift >= 8) {
                        shift -= 8;
                        out[(index++)] = (byte) (accum >> shift & 0xFF);
                    }
                }
            }

            // A count that differs from the predicted length returns null, and decrypt then logs
            // the resulting failure and returns an empty string.
            if (index != out.length) {
                return null;
            }
            return out;
        }
    }
}

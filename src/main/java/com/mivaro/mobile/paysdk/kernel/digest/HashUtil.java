/*
 * Computes a message digest of a string's platform-default-charset bytes, choosing SM3, SHA-1 or
 * SHA-256 by an exact algorithm name. Every failure, including an unknown name, comes back as null
 * rather than as an exception.
 */
package com.mivaro.mobile.paysdk.kernel.digest;

import java.io.IOException;
import java.security.MessageDigest;

public class HashUtil {

    /**
     * 摘要计算函数
     */
    public static byte[] digest(String source, String algorithtm) {
        // Names are matched case-sensitively, so "sha1" or "SHA-256" fall through to the null
        // result.
        if("SM3".equals(algorithtm)) {
            return sm3Digest(source);
        } else if("SHA1".equals(algorithtm)) {
            return sha1Digest(source);
        } else if("SHA256".equals(algorithtm)) {
            return sha256Digest(source);
        }

        return null;
    }

    private static byte[] sm3Digest(String message) {
        byte[] byteMsgHash = null;
        try {
            // Any IOException from SM3Hash is turned into null, the same result an unknown name
            // gives.
            byteMsgHash = SM3Hash.hash(message.getBytes());
        } catch (IOException e) {
            byteMsgHash = null;
        }
        return byteMsgHash;
    }

    private static byte[] sha1Digest(String source) {
        byte[] digest = null;
        // A null or empty source yields null without creating a MessageDigest.
        if (source != null && source.length() != 0) {
            try {
                MessageDigest algorithm = MessageDigest
                        .getInstance("SHA1");
                algorithm.update(source.getBytes());
                digest = algorithm.digest();
            } catch (Exception e) {
                digest = null;
            }
        } else {
            digest = null;
        }
        return digest;
    }

    private static byte[] sha256Digest(String source) {
        byte[] digest = null;
        if (source != null && source.length() != 0) {
            try {
                MessageDigest algorithm = MessageDigest
                        .getInstance("SHA256");
                algorithm.update(source.getBytes());
                digest = algorithm.digest();
            } catch (Exception e) {
                digest = null;
            }
        } else {
            digest = null;
        }
        return digest;
    }
}

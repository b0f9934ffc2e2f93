/*
 * Computes the SM3 digest of a whole byte array with Bouncy Castle and returns a new array sized
 * to the digest, which is 32 bytes.
 */
package com.mivaro.mobile.paysdk.kernel.digest;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.IOException;

/**
 * SM3 摘要
 */
public class SM3Hash {

    public static byte[] hash(byte[] message) throws IOException {
        SM3Digest digest = new SM3Digest();
        digest.update(message, 0, message.length);
        byte[] result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return result;
    }
}

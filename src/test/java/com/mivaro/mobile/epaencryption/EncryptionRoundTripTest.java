/*
 * Robolectric tests of the encryption helpers. They cover RSA encryption with a public key read
 * from a system property, symmetric encryption and decryption with a 16-character key, HMAC
 * signing per environment, and an MD5 hex digest. Each RSA and HMAC key is set as a system
 * property inside its test and cleared in clearKeys, so no test sees another test's keys.
 */
package com.mivaro.mobile.epaencryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionRoundTripTest {

    @After
    public void clearKeys() {
        System.clearProperty(RSAEncrypt.PRD_KEY_PROPERTY);
        System.clearProperty(RSAEncrypt.TEST_KEY_PROPERTY);
        System.clearProperty(SignEncrypt.PRD_KEY_PROPERTY);
        System.clearProperty(SignEncrypt.PRE_KEY_PROPERTY);
    }

    @Test
    public void rsaCipherOpensWithTheEnvironmentsPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair prd = generator.generateKeyPair();
        KeyPair test = generator.generateKeyPair();
        // Public keys are stored as Base64 without line breaks, under separate properties for
        // production and test.
        System.setProperty(RSAEncrypt.PRD_KEY_PROPERTY, Base64.encodeToString(prd.getPublic().getEncoded(), Base64.NO_WRAP));
        System.setProperty(RSAEncrypt.TEST_KEY_PROPERTY, Base64.encodeToString(test.getPublic().getEncoded(), Base64.NO_WRAP));

        // With false the helper must use the test key, because only the test pair's private key
        // decrypts below.
        String cipherText = RSAEncrypt.encryptByFTISPublicKey("a1b2c3d4e5f6g7h8", false);

        // The decryption uses RSA with PKCS1 padding, so the round trip passes only if the helper
        // encrypts the same way.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, test.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        assertEquals("a1b2c3d4e5f6g7h8", new String(plain, StandardCharsets.UTF_8));
    }

    @Test(expected = IllegalStateException.class)
    public void rsaWithoutAServerKeyFails() throws Exception {
        // With no key property set, the helper is expected to throw IllegalStateException.
        RSAEncrypt.encryptByFTISPublicKey("data", true);
    }

    @Test
    public void symmetricCipherRoundTrips() {
        String sixteenCharKey = "0123456789abcdef";
        String cipherText = SymEncryptUtils.encrypt(sixteenCharKey, "amount=1.00&payPwd=%E5%AF%86");
        assertNotEquals("amount=1.00&payPwd=%E5%AF%86", cipherText);
        assertEquals("amount=1.00&payPwd=%E5%AF%86", SymEncryptUtils.decrypt(sixteenCharKey, cipherText));
        // Decrypting with a different key returns null instead of throwing.
        assertNull(SymEncryptUtils.decrypt("another-key", cipherText));
    }

    @Test
    public void hmacSignatureVerifiesWithTheEnvironmentsKey() {
        System.setProperty(SignEncrypt.PRD_KEY_PROPERTY, "prd-secret");
        System.setProperty(SignEncrypt.PRE_KEY_PROPERTY, "pre-secret");

        String prdSign = SignEncrypt.signWithHmac("HmacSHA256", "payload={\"a\":1}", "PRD");
        String preSign = SignEncrypt.signWithHmac("HmacSHA256", "payload={\"a\":1}", "SIT");

        // An HMAC-SHA256 result is 32 bytes, so a length of 64 characters means it is returned as
        // hex.
        assertEquals(64, prdSign.length());
        assertEquals(prdSign, SignEncrypt.signWithHmac("HmacSHA256", "payload={\"a\":1}", "PRD"));
        // The same input and environment give the same signature, while another environment or
        // another payload gives a different one.
        assertNotEquals(prdSign, preSign);
        assertNotEquals(prdSign, SignEncrypt.signWithHmac("HmacSHA256", "payload={\"a\":2}", "PRD"));
    }

    @Test
    public void md5IsTheKnownDigest() {
        // The expected value is the standard MD5 of "abc" in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Encrypt.getMD5HexStr("abc"));
    }
}

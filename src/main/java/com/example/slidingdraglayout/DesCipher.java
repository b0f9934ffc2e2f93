/*
 * Encrypts a string with Triple DES (DESede) under a string key and returns the ciphertext as
 * uppercase hex. Key and data become bytes in the platform default charset before encryption.
 */
package com.example.slidingdraglayout;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

class DesCipher {
	private static byte[] desEncrypt(byte[] key,byte[] data,int padding) throws Exception {
		SecretKey k = new SecretKeySpec(key,"DESede");
		Cipher cipher= Cipher.getInstance("DESede");
		// Padding 1 selects ECB with no padding, so data must be a multiple of 8 bytes; other
		// values keep the provider's default mode and padding.
		if (padding==1)
			cipher= Cipher.getInstance("DESede/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, k);
		return cipher.doFinal(data);
	}
	
	private static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String s = Integer.toHexString(0xFF & buf[i]);
			// Keeps two digits per byte, e.g. 0x0A gives "a", then "0A".
			if (s.length() == 1) {
			    s = "0" + s;
			}
			result.append(s.toUpperCase());
		}
		return result.toString();
	}
	
	public static String encryptToHex(String key,String data,int padding) throws Exception {
		byte enc[] = desEncrypt(key.getBytes(), data.getBytes(),padding);
		return toHex(enc);
	}
}

/*
 * Encrypts a non-empty string with RSAEncrypt.encryptByFTISPublicKey, passing the environment's
 * isPrd flag; null or empty input returns null without encrypting, and encryption errors propagate
 * to the caller.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

public class RsaUtil {
	public static String encrypt(String data) throws Exception {
		String encryptedBase64 = null;
		if(!TextUtils.isEmpty(data)){
			encryptedBase64 = RSAEncrypt.encryptByFTISPublicKey(data, Environment_Config.getInstance().isPrd);
		}
		return encryptedBase64;
	}
	
}

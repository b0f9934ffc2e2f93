/*
 * Builds the encrypted form body for fingerprint SDK requests. The URL-encoded JSON is
 * symmetrically encrypted with the given key, and the key itself is RSA-encrypted; comparing
 * Environment_Config.mNetType with PRD sets the flag passed to RSAEncrypt.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.net.URLEncoder;

public class RequestEncryptUtils {

    /**
     * Result has the form "data=<symmetric ciphertext>&rpd=<URL-encoded RSA ciphertext of the key>".
     * An empty key gives null, while any exception gives "" instead.
     */
    public static String encryptNetworkRequest(String jsonString, String key) {
    	String rawData = "";
        try {
            // The JSON is URL-encoded before encryption and the RSA output afterwards, since both
            // end up as values inside a form-encoded string.
            String d = SymEncryptUtils.encrypt(key, URLEncoder.encode(jsonString, "UTF-8"));
            if(TextUtils.isEmpty(key)) return null;
            String rpd = RSAEncrypt.encryptByFTISPublicKey(key,
                    Environment_Config.NetType.PRD.equals(Environment_Config.mNetType));
            // 拼接字符串
            StringBuffer sb = new StringBuffer();
            sb.append("data=").append(d).append("&").append("rpd=").append(URLEncoder.encode(rpd, "UTF-8"));
            rawData = sb.toString();
            LogUtils.i("encryptNetworkRequest", "rawData: " + rawData);
        } catch (Exception e) {
            LogUtils.e("encryptNetworkRequest", e.toString());
        }
        return rawData;
    }

}

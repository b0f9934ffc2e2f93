/*
 * Encrypts a request string with AES under the SDK random pass and returns it as hex, for use as
 * the data form field.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：用 SDK 随机密钥做 AES 加密，放入表单字段 data；服务端按 AesCrypto.sdkDecrypt 的方式解密
 */
public class FormParamEncoder {

    public static String encode(String source) {
        try {
            // The key is the pass's bytes in the platform charset. If the cipher rejects the key
            // or encryption fails, the error is recorded and logged and "" is returned.
            SecretKeySpec key = new SecretKeySpec(AesCrypto.getSdkRandomPass().getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return AesCrypto.bytesToHex(cipher.doFinal(source.getBytes()));
        } catch (Exception e) {
            StatisticsUtil.record("FormParamEncoder", e.getMessage());
            LogUtil.error(e);
            return "";
        }
    }

    public static void putEncoded(Map<String, String> params, String encoded) {
        // Overwrites any data entry already in the map.
        params.put("data", encoded);
    }

}

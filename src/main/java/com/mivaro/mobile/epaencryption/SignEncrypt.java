package com.mivaro.mobile.epaencryption;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网关报文签名: HMAC, 结果为小写十六进制.
 * 网关签名密钥由系统属性提供: epa.gateway.signkey.prd (PRD 环境), epa.gateway.signkey.pre (其他环境).
 */
public class SignEncrypt {

    public static final String PRD_KEY_PROPERTY = "epa.gateway.signkey.prd";

    public static final String PRE_KEY_PROPERTY = "epa.gateway.signkey.pre";

    /**
     * @param algorithm HMAC 算法, 如 HmacSHA256
     * @param data      待签名数据
     * @param env       环境, "PRD" 用正式密钥, 其他用预发密钥
     * @return 签名; 未配置密钥或算法不可用时返回 null
     */
    public static String signWithHmac(String algorithm, String data, String env) {
        String key = System.getProperty("PRD".equals(env) ? PRD_KEY_PROPERTY : PRE_KEY_PROPERTY);
        if (key == null || key.length() == 0 || data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return Md5Encrypt.toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Wraps EpaEncrypt. encode and encrypt make the same local PBE call, decrypt passes a null first
 * argument to EpaEncrypt.decrypt, and encodePassword hashes.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;

/**
 * 接口 data 参数的加解密, 使用钱包网络库的本地口令加密
 */
public class DataEncoder {

    /**
     * Identical to encrypt; both names reach the same call.
     */
    public static String encode(String data) {
        return EpaEncrypt.pbeLocalEncrypt(data);
    }

    public static String encrypt(String data) {
        return EpaEncrypt.pbeLocalEncrypt(data);
    }

    public static String decrypt(String data) {
        return EpaEncrypt.decrypt(null, data);
    }

    /**
     * 密码不以明文上送: MD5 小写十六进制
     */
    public static String encodePassword(String password) {
        return EpaEncrypt.getMD5Str(password);
    }
}

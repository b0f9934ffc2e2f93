/*
 * Produces a request signature from the app key alone via Md5Encrypt; a null key is treated as
 * empty, so it still yields a signature.
 */
package com.mivaro.mobile.epa.device.deviceinfo;

import com.mivaro.mobile.epaencryption.Md5Encrypt;

/**
 * 配置请求的签名
 */
public class SignUtils {

    /**
     * appKey 的 MD5, 大写十六进制
     */
    public static String sign(String appKey) {
        String md5 = Md5Encrypt.getMD5HexStr(appKey == null ? "" : appKey);
        return md5.toUpperCase();
    }
}

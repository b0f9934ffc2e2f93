/*
 * Encrypts report data with a symmetric key by delegating to SymEncryptUtils.
 */
package com.mivaro.mobile.epa.report.util;

import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;

/**
 * 上报数据加密
 */
public class CryptoUtil {

    /**
     * 用数据密钥对称加密; 密钥为空或失败时返回 null
     */
    public static String encrypt(String key, String data) {
        return SymEncryptUtils.encrypt(key, data);
    }
}

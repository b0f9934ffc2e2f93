package com.mivaro.epa_plugin.utils;

/**
 * 首页接口 data 参数的加密, 与其它接口相同
 */
public class EncryptUtils {

    public static String encrypt(String data) {
        return DataEncoder.encrypt(data);
    }
}

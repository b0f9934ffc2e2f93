/*
 * Encodes a password as a lowercase MD5 hex string before it is sent.
 */
package com.mivaro.mobile.epa.paypwdmanager.util;

import com.mivaro.mobile.epaencryption.Md5Encrypt;

/**
 * 6位简单支付密码上送前的编码：小写的MD5十六进制串
 */
public class PasswordEncoder {

    public static String encode(String pwd) {
        return Md5Encrypt.getMD5HexStr(pwd).toLowerCase();
    }
}

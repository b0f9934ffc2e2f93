package com.mivaro.mobile.epa.epatrustloginandroid.helper;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

/**
 * 接口加密工具类
 */
public class RsaEncryptor {

    /**
     * Which public key is used depends on the environment's isPrd flag.
     *
     * @throws Exception 未配置公钥或加密失败
     */
    public static String encrypt(String plainText) throws Exception {
        return RSAEncrypt.encryptByFTISPublicKey(plainText, Environment_Config.getInstance().isPrd);
    }

}

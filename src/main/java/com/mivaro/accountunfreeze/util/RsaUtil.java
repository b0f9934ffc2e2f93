/*
 * Encrypts text with RSAEncrypt's FTIS public key and passes whether Environment_Config.mNetType
 * is PRD; null or empty input returns null without encrypting.
 */
package com.mivaro.accountunfreeze.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

public class RsaUtil {

    public static String encryptByPublicKey(String plainText) throws Exception {

        if(TextUtils.isEmpty(plainText)){
            return null;
        }

        return RSAEncrypt.encryptByFTISPublicKey(plainText, Environment_Config.mNetType == Environment_Config.NetType.PRD);
    }

}

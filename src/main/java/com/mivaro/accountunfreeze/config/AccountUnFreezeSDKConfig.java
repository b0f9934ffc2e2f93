/*
 * Exposes the image-upload signing salt, read from a system property on every call so a later
 * change to the property is seen.
 */
package com.mivaro.accountunfreeze.config;

/**
 * 解冻SDK配置
 */
public class AccountUnFreezeSDKConfig {

    public static final String SIGN_SALT_PROPERTY = "auf.sign.salt";

    /**
     * 上传图片签名用的盐, 取自系统属性 auf.sign.salt
     */
    public static String getSignSalt() {
        return System.getProperty(SIGN_SALT_PROPERTY, "");
    }
}

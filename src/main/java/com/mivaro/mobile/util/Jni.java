package com.mivaro.mobile.util;

/**
 * 会员接口（注册、重绑、注册送券）的签名密钥，取自系统属性：正式环境 pinbuy.params.key，
 * 其他环境 pinbuy.params.testkey；会员资料接口（个人信息、广告偏好、删除个人信息）的签名密钥
 * 取自 pinbuy.member.key。代码中不含密钥，未设置时为空串，服务端的签名校验不会通过。
 */
public class Jni {

    public static final String PARAMS_KEY_PROPERTY = "pinbuy.params.key";

    public static final String TEST_PARAMS_KEY_PROPERTY = "pinbuy.params.testkey";

    public static final String MEMBER_KEY_PROPERTY = "pinbuy.member.key";

    public String getParamsKey() {
        return System.getProperty(PARAMS_KEY_PROPERTY, "");
    }

    public String getTestParamsKey() {
        return System.getProperty(TEST_PARAMS_KEY_PROPERTY, "");
    }

    public String getMemberKey() {
        return System.getProperty(MEMBER_KEY_PROPERTY, "");
    }
}

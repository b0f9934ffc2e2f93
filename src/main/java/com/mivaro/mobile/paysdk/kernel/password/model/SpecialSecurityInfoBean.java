package com.mivaro.mobile.paysdk.kernel.password.model;

/**
 * 简单密码用户重置密码后返回的安全信息
 */
public class SpecialSecurityInfoBean {
}

/*
 * Lists the five cookie types a request can be sent with.
 */
package com.mivaro.mobile.paysdk.kernel.config;

/**
 * 请求使用的 cookie 类型
 */
public enum SNPayCookieType {
    PAYSDK,
    AUTHSDK,
    PWDSDK,
    UNFREEZESDK,
    IFAASDK
}

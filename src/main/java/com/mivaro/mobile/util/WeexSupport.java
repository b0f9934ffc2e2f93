/*
 * Boolean.getBoolean is true only when the property equals "true", ignoring case; unset means
 * false.
 */
package com.mivaro.mobile.util;

/**
 * weex开关：系统属性 pinbuy.weex.disabled 为 true 时不初始化weex，页面走H5
 */
public class WeexSupport {

    public static final String DISABLED_PROPERTY = "pinbuy.weex.disabled";

    public static boolean isDisabled() {
        return Boolean.getBoolean(DISABLED_PROPERTY);
    }
}

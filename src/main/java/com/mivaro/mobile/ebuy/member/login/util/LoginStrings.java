/*
 * Reads string resources from the module's application context and formats them only when
 * arguments are given. A call with no varargs arrives as an empty array and takes the plain path.
 */
package com.mivaro.mobile.ebuy.member.login.util;

import com.mivaro.mobile.module.Module;

/**
 * 登录注册模块取字符串资源
 */
public class LoginStrings {

    public static String getString(int resId, Object... formatArgs) {
        if (formatArgs == null || formatArgs.length == 0) {
            return Module.getApplication().getString(resId);
        }
        return Module.getApplication().getString(resId, formatArgs);
    }
}

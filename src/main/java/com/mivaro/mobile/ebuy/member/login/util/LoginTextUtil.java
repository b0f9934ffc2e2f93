/*
 * Input checks and text lookup for the login screens.
 */
package com.mivaro.mobile.ebuy.member.login.util;

import android.text.TextUtils;

/**
 * 登录注册输入校验
 */
public class LoginTextUtil {

    /**
     * 密码只能由字母、数字和英文符号组成
     */
    public static boolean isValidPassword(String password) {
        // Allows only printable ASCII without space, x21 to x7e, so "Ab#1" passes and "ab 1"
        // fails. Null or empty input fails.
        return !TextUtils.isEmpty(password) && password.matches("[\\x21-\\x7e]+");
    }

    /**
     * 登录模块的文字资源
     */
    public static String getText(int resId) {
        return LoginStrings.getString(resId);
    }
}

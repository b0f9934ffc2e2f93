/*
 * Returns a weak-password tip, or an empty string when there is nothing to say.
 */
package com.mivaro.mobile.ebuy.member.login.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;

/**
 * 弱密码提示：纯数字、纯字母或同一字符重复的密码给出提示，否则为空串
 */
public class PasswordValidator {

    public static String getPasswordErrorTip(String password) {
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        if (password.matches("[0-9]+")) {
            return LoginStrings.getString(R.string.register_password_all_digits);
        }
        if (password.matches("[a-zA-Z]+")) {
            return LoginStrings.getString(R.string.register_password_all_letters);
        }
        // This check runs last, so a repeated letter or digit such as "aaaa" gets the all-letters
        // tip first. This branch is reached only by repeats of one symbol, for example "####".
        if (password.matches("(.)\\1*")) {
            return LoginStrings.getString(R.string.register_password_same_char);
        }
        return "";
    }
}

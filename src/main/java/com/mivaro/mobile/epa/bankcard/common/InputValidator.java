/*
 * Static checks that remove spaces from a string and then match it against an anchored regex: an
 * 11-digit number starting with 1, or exactly three digits; null input returns false.
 */
package com.mivaro.mobile.epa.bankcard.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入验证工具类。
 */
public class InputValidator {
    public static boolean isPhoneNumber(String inputNumber) {
        if (inputNumber == null) {
            return false;
        }

        // Only space characters are removed, so "13 800 000 000" passes while tabs or dashes still
        // make the match fail.
        String compactNumber = inputNumber.replace(" ", "");
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(compactNumber);
        return matcher.find();
    }

    /**
     * 判断输入的是否是三位数字
     */
    public static boolean isThreeDigitCode(String cvvCode) {
        if (cvvCode == null) {
            return false;
        }

        String input = cvvCode.replace(" ", "");
        String regex = "^\\d\\d\\d$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }
}

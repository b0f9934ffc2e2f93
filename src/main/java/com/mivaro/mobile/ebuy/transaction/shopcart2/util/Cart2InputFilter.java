/*
 * Input filter that converts full-width characters to half-width and removes every character
 * outside an allowed set. filter scans the inserted range and returns null, which keeps the input
 * as typed, unless some character is full-width or disallowed. In that case the whole range is
 * converted by qj2bj and stripped with the same pattern, and spans are copied over when the source
 * carries them.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.regex.Pattern;

/**
 * 输入框过滤的输入特殊字符，并将全角字符转为半角
 * <p/>
 * 过滤的数据为非数字 非英文 非中文 非下划线 非点
 */

public class Cart2InputFilter implements InputFilter {
    /**
     * 空格
     */
    private static final char DBC_SPACE = ' ';
    /**
     * 全角空格
     */
    private static final char SBC_SPACE = 12288;

    /**
     * 全角！
     */
    private static final char SBC_CHAR_START = 65281;
    /**
     * 全角～
     */
    private static final char SBC_CHAR_END = 65374;
    /**
     * 全角与半角的转换差值
     */
    private static final int CONVERT_STEP = 65248;
    /**
     * Matches one character outside the allowed set: hyphen, underscore, apostrophe, ASCII letters
     * and digits, whitespace, the common CJK range and the listed punctuation.
     */
    private static final String REGULAR_EXPRESSION = "[^-_'a-z0-9A-Z\\s\u4E00-\u9FA5(),.。·《》#、]";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence spe=null;
        for (int i = start; i < end; i++) {
            if(isqj(source.charAt(i))||Pattern.matches(REGULAR_EXPRESSION,String.valueOf(source.charAt(i)))){
                // Conversion comes before stripping, so a full-width '（' becomes '(' and is kept,
                // while a full-width '！' becomes '!' and is then removed.
                char[] buf=new char[end-start];
                TextUtils.getChars(source, start, end, buf, 0);
                String destTxt = qj2bj(new String(buf));
                destTxt = destTxt.replaceAll(REGULAR_EXPRESSION, "");
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(destTxt);
                    try {
                        // Removed characters make destTxt shorter than the source range, so span
                        // positions can fall outside it. The exception is logged and the filtered
                        // text is still returned.
                        TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    } catch (IndexOutOfBoundsException e) {
                        SuningLog.v("Cart2InputFilter", e.toString());
                    }
                    spe=sp;
                    break;
                } else {
                    spe=destTxt;
                    break;
                }
            }
        }
        return spe;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    private String qj2bj(String input) {
        StringBuilder sp = new StringBuilder(input.length());
        char[] c = input.toCharArray();
        for (int i = 0; i < input.length(); i++) {
            // Example: full-width 'Ａ' is 65313, and 65313 - 65248 = 65, which is 'A'. The
            // full-width space lies outside this range and is handled by the next branch.
            if (c[i] >= SBC_CHAR_START && c[i] <= SBC_CHAR_END) {
                sp.append((char) (c[i] - CONVERT_STEP));
            } else if (c[i] == SBC_SPACE) {
                sp.append(DBC_SPACE);
            } else {
                sp.append(c[i]);
            }
        }
        return sp.toString();
    }

    private boolean isqj(char c) {
        if ((c >= SBC_CHAR_START && c <= SBC_CHAR_END) || c == SBC_SPACE) {
            return true;
        }
        return false;
    }

}

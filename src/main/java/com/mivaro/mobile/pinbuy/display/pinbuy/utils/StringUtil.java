/*
 * Stateless text helpers for the shop screens. They style a price with smaller prefix and
 * decimals, flag invalid receiver names, and turn full-width characters to half-width. They also
 * shorten sales counts with a unit string from resources. Two helpers measure or cut strings by
 * display width, counting characters below 0x80 as 1 and all others as 2.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符转换工具类
 *
 */
public class StringUtil {
    /**
     * 字符转换不同大小
     */
    public static SpannableString showDiffSize(Context context, String price) {
        // The first character is shown at 0.8 size. When a dot follows it, everything from the dot
        // to the end is shown at 0.7 size, so in a 6-character amount with the dot at 3, the span
        // covers indexes 3 to 6.
        String amount = context.getString(R.string.global_yuan) + price;
        SpannableString spannableString = new SpannableString(amount);
        int len = amount.length();
        int point = amount.indexOf(".");
        if (point > 0) {
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), point, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * True means illegal. A null or blank name, any ASCII letter or digit anywhere, or any of the
     * four resource strings rejects the name.
     */
    public static boolean isReceiverIllegal(String receiver) {
        if (null == receiver || receiver.trim().equals("")) {
            return true;
        }

        Pattern p;
        Matcher m;

        p = Pattern.compile("[a-zA-Z0-9]");
        m = p.matcher(receiver);
        boolean b = m.find();
        if (b) {
            return true;
        }
        if (receiver.contains(SuningApplication.getInstance()
                .getString(R.string.pinbuy_addr_vali_rule_1))) {
            return true;
        } else if (receiver.contains(SuningApplication.getInstance()
                .getString(R.string.pinbuy_addr_vali_rule_2))) {
            return true;
        } else if (receiver.contains(SuningApplication.getInstance()
                .getString(R.string.pinbuy_addr_vali_rule_3))) {
            return true;
        } else if (receiver.contains(SuningApplication.getInstance()
                .getString(R.string.pinbuy_addr_vali_rule_4))) {
            return true;
        } else
            return false;
    }

    /**
     * 全角转换为半角
     *
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        // A null input throws here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Only characters from 65281 to 65374 are shifted; 65281 becomes 33.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 已拼成数达到一万时转换为以万为单位的显示
     *
     * @param context
     * @param soldNum
     * @return
     */
    public static String convertSoldNumToTenThousand(Context context, String soldNum) {
        // -1 marks an unparseable value; null also throws NumberFormatException. Unparseable,
        // negative and sub-10000 inputs are returned unchanged.
        int total = -1;
        try {
            total = Integer.parseInt(soldNum);
        } catch (NumberFormatException e) {
            SuningLog.e("convertSoldNumToTenThousand", e);
        }
        if (total > -1) {
            // 12345 becomes 1.2345, which is formatted as 1.2 plus the unit; 20000 gives 2.0,
            // which is trimmed to 2 plus the unit.
            if (total >= 10000) {
                double a = total * 1.0;
                a = a / 10000;
                DecimalFormat df = new DecimalFormat("#.0");
                soldNum = df.format(a);
                if (soldNum.endsWith(".0")) {
                    soldNum = soldNum.replace(".0", "") + context.getString(R.string.activity_view_order_text_21);
                } else {
                    soldNum = soldNum + context.getString(R.string.activity_view_order_text_21);
                }
            }
        }
        return soldNum;
    }

    public static String convertSoldNumToMillion(Context context, String soldNum) {
        int total = -1;
        try {
            total = Integer.parseInt(soldNum);
        } catch (NumberFormatException e) {
            SuningLog.e("convertSoldNumToTenThousand", e);
        }
        if (total > -1) {
            // Half-up rounding gives whole numbers: 1234567 becomes 123.4567, which gives 123 plus
            // the unit, and 1235000 gives 124. Counts from 10000 to 999999 follow the one-decimal
            // format.
            if (total >= 1000000) {
                double a = total * 1.0;
                a = a / 10000;
                String valueStr = Double.toString(a);
                BigDecimal bg = new BigDecimal(valueStr);
                //四舍五入保留整数
                BigDecimal result = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
                soldNum = result + context.getString(R.string.activity_view_order_text_21);

            } else if (total >= 10000) {
                double a = total * 1.0;
                a = a / 10000;
                DecimalFormat df = new DecimalFormat("#.0");
                soldNum = df.format(a);
                if (soldNum.endsWith(".0")) {
                    soldNum = soldNum.replace(".0", "") + context.getString(R.string.activity_view_order_text_21);
                } else {
                    soldNum = soldNum + context.getString(R.string.activity_view_order_text_21);
                }
            }
        }
        return soldNum;
    }

    /**
     * The width budget is len*2+1, and the loop stops before the character whose running width
     * reaches it. With len 4, five wide characters keep four, and ten ASCII letters keep eight.
     */
    public static String cutLengthTo4CNChar(String str, int len) {
        if (str == null || str.length() <= len) {
            return str;
        }

        int length = 0;
        int total = len * 2 + 1;
        char[] chars = str.toCharArray();
        StringBuilder out = new StringBuilder("");
        for (char c : chars) {
            length++;
            if (!isLetter(c)) {
                length++;
            }

            if (length >= total) {
                break;
            }
            out.append(c);
        }

        return out.toString();
    }

    /**
     * A null string counts as 0.
     */
    public static int length(String str) {
        int length = 0;

        if (str == null) {
            return length;
        }

        char[] chars = str.toCharArray();
        for (char c : chars) {
            length++;
            if (!isLetter(c)) {
                length++;
            }
        }
        return length;
    }

    /**
     * True for any char below 0x80, including digits and punctuation, not only letters.
     */
    private static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0;
    }
}

/*
 * Static helpers that shape strings and numbers for display: price spans, full-width to half-width
 * conversion, receiver-name validation and sale counts shortened to units of ten thousand. Every
 * method is independent and keeps no state. length and cutLengthTo4CNChar share isLetter, so both
 * count any char at or above 0x80 as two units and ASCII as one.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 *
 */
public class StringUtil {

    /**
     * 价格前加货币符号，缩小符号和小数部分的字号
     */
    public static SpannableString showDiffSize(Context context, String text) {
        // The currency symbol from resources is prepended, and the 0..1 span assumes it is one
        // char. For "12.50" the string becomes a symbol plus "12.50"; the dot is at index 3, so
        // the symbol is scaled to 0.8 and ".50" (3..6) to 0.7. Any dot in text gives index > 0
        // because the symbol sits at 0. A null text becomes the literal "null".
        String strValue = context.getString(R.string.global_yuan) + text;
        SpannableString styledText = new SpannableString(strValue);
        int length = strValue.length();
        int index = strValue.indexOf(".");
        if (index > 0) {
            styledText.setSpan(new RelativeSizeSpan((float) 0.8), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new RelativeSizeSpan((float) 0.7), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            styledText.setSpan(new RelativeSizeSpan((float) 0.8), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return styledText;

    }

    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        // input must be non-null. 12288 is the ideographic space U+3000, and 65281..65374 are the
        // full-width forms of ASCII 33..126, which sit exactly 65248 higher; full-width '１'
        // (65297) becomes '1' (49).
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 地址校验：收货人姓名验证规则。 为空、含字母或数字、或包含规则中的字符串时视为非法
     */
    public static boolean isReceiverIllegal(Activity act, String name) {
        if (name == null || name.trim().equals("")) {
            return true;
        }

        boolean result;
        // Any ASCII letter or digit anywhere rejects the name before the four resource strings are
        // checked. Every hit returns true, so the order of the checks does not change the result.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(name);

        if (matcher.find()) {
            result = true;
        } else if (name.contains(act.getString(R.string.pinbuy_addr_vali_rule_1))) {
            result = true;
        } else if (name.contains(act.getString(R.string.pinbuy_addr_vali_rule_2))) {
            result = true;
        } else if (name.contains(act.getString(R.string.pinbuy_addr_vali_rule_3))) {
            result = true;
        } else if (name.contains(act.getString(R.string.pinbuy_addr_vali_rule_4))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 将销量大于等于10000的数字用 万人报名
     */
    public static String convertSoldNumToTenThousand(Context context, String soldNum) {
        // Unparseable input is logged and returned unchanged, as are negative values and values
        // below 10000. For "15000", 1.5 formats as "1.5"; for "150000", 15.0 formats as "15.0" and
        // loses its ".0". The suffix resource is then appended.
        int num = -1;
        try {
            num = Integer.parseInt(soldNum);
        } catch (NumberFormatException e) {
            SuningLog.e("convertSoldNumToTenThousand", e);
        }
        if (num > -1) {
            if (num >= 10000) {
                NumberFormat format = new DecimalFormat("#.0");
                soldNum = format.format(num * 1.0 / 10000);
                //当以万为单位是15.0，去掉.0
                if (soldNum.endsWith(".0")) {
                    soldNum = soldNum.replace(".0", "");
                }
                soldNum += context.getString(R.string.bdred_page_rec_mem_too_many);
            }
        }
        return soldNum;
    }

    /**
     * 得到长度 中文占2，英文占1
     *
     * @param value 要计算的字符串
     * @return 长度
     */
    public static int length(String value) {
        // Each char adds 1, plus 1 more when isLetter is false, so "abc" plus one CJK char gives
        // 5. A null value gives 0.
        int valueLength = 0;
        if (null != value) {
            char[] chars = value.toCharArray();
            for (char aChar : chars) {
                valueLength++;
                if (!isLetter(aChar)) {
                    valueLength++;
                }
            }
        }
        return valueLength;
    }

    /**
     * 将销量大于等于10000的数字用 万
     */
    public static String convertSoldNumToMillion(Context context, String soldNum) {
        // Below 1000000 this matches convertSoldNumToTenThousand. From 1000000 up, the count is
        // rounded half-up to whole ten-thousands with no decimal, so 1234567 gives "123" and
        // 1235000 gives "124".
        int num = -1;
        try {
            num = Integer.parseInt(soldNum);
        } catch (NumberFormatException e) {
            SuningLog.e("convertSoldNumToTenThousand", e);
        }
        if (num > -1) {
            if (num >= 1000000) {
                String str = Double.toString(num * 1.0 / 10000);
                soldNum = (new BigDecimal(str)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                soldNum += context.getString(R.string.bdred_page_rec_mem_too_many);
            } else if (num >= 10000) {
                NumberFormat format = new DecimalFormat("#.0");
                soldNum = format.format(num * 1.0 / 10000);
                if (soldNum.endsWith(".0")) {
                    soldNum = soldNum.replace(".0", "");
                }
                soldNum += context.getString(R.string.bdred_page_rec_mem_too_many);
            }
        }
        return soldNum;
    }

    /**
     *
     * 若字符数超过cnNum，则截取到不超过cnNum个中文的宽度（中文占2，英文占1）
     */
    public static String cutLengthTo4CNChar(String value, int cnNum) {
        int valueLength = 0;

        // Only strings with more than cnNum chars are cut. Up to cnNum chars weigh at most 2*cnNum
        // units, so shorter strings already fit.
        if (value != null && value.length() > cnNum) {

            // A char is kept while the running weight stays below 2*cnNum+1, that is at most
            // 2*cnNum. With cnNum 4, "abcdefghij" keeps "abcdefgh", and five CJK chars (weights 2,
            // 4, 6, 8, 10) keep the first four.
            int valueNum = 2 * cnNum + 1;
            char[] valueChars = value.toCharArray();
            StringBuilder valueBuilder = new StringBuilder("");
            for (char aChar : valueChars) {
                valueLength++;
                if (!isLetter(aChar)) {
                    valueLength++;
                }
                if (valueLength < valueNum) {
                    valueBuilder.append(aChar);
                } else {
                    break;
                }
            }
            value = valueBuilder.toString();
        }

        return value;
    }

    private static boolean isLetter(char c) {
        int k = 0x80;
        // True only for chars below 0x80, since c / 128 is 0 just for 0..127.
        return c / k == 0;
    }

    /**
     * 传入原数字和需要位数，返回对应位数字符串
     *
     * @param number 原数字
     * @param bit    需要位数
     * @return 结果
     */
    public static String getFourNumber(int number, int bit) {
        // bit is a minimum, not a maximum: (7, 4) gives "0007" and (12345, 4) gives "12345".
        // Grouping is turned off, so no separators appear.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumIntegerDigits(bit);
        formatter.setGroupingUsed(false);
        return formatter.format(number);
    }

    public static boolean ifStringEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void setText(TextView textView, String text) {
        // A null or empty text sets ""; textView itself must be non-null.
        if (text != null && !TextUtils.isEmpty(text) && text.length() != 0) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }
}

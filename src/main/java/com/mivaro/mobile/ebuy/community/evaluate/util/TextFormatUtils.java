/*
 * Builds styled text for prices and labels. Price strings get RelativeSizeSpan on the first
 * character and on everything from the first "." onward, sometimes after rounding with
 * DecimalFormat and prefixing the currency unit string from the module's resources. The other
 * methods are small helpers for link text, resource strings, highlighting, blank checks, int
 * parsing that falls back to 0, and trimming trailing zeros.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.DecimalFormat;

public class TextFormatUtils {
    public static SpannableString formatPrice(String price, float headSize, float tailSize) {
        SpannableString spannableString;
        int index = -1;
        if (price == null || price.trim().isEmpty()) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(price);
            int len = price.length();
            index = price.indexOf(".");
            // Spans apply only when a "." exists after position 0, e.g. "12.50" scales "1" and
            // ".50" by tailSize, while "1250" gets no span.
            if (index > 0) {
                spannableString.setSpan(new RelativeSizeSpan(tailSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(tailSize), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    public static SpannableString formatPriceWithCount(String price, float headSize, float tailSize, boolean twoDecimal, String count) {
        SpannableString spannableString;
        int index = -1;
        if (price == null || price.trim().isEmpty()) {
            spannableString = new SpannableString("");
        } else {
            //根据是否保留两位小数来创建不同的目标格式，因为需要四舍五入的问题
            DecimalFormat format = new DecimalFormat(twoDecimal ? "0.00" : "0.##");
            // Rounds to two fixed decimals or up to two optional ones, e.g. "12.5" becomes "12.50"
            // or "12.5", and "3" becomes "3.00" or "3"; a non-numeric price throws
            // NumberFormatException here.
            price = format.format(Float.parseFloat(price));
            String unit = ModuleCommunity.getInstance().getApplication().getString(R.string.cmuty_eva_global_yuan);
            // E.g. price "12.50" and count "3" give the unit followed by "12.50 x3", so the
            // fractional span below also covers the " x3" suffix.
            price = unit + price + " x" + count;
            spannableString = new SpannableString(price);
            int len = price.length();
            index = price.indexOf(".");
            if (index > 0) {
                spannableString.setSpan(new RelativeSizeSpan(headSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(tailSize), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Greys the last count.length()+1 characters, i.e. "x3" in the example.
                spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(ModuleCommunity.getApplication(), R.color.color_999999)), price.length() - count.length() - 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // A whole number only gets headSize on the first character, which is the unit, and
                // the count stays uncolored.
                spannableString.setSpan(new RelativeSizeSpan(headSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    public static SpannableString formatPriceWithSymbol(String price, float headSize, float tailSize, boolean twoDecimal, boolean symbol) {
        SpannableString spannableString;
        int index;
        if (price == null || price.trim().isEmpty()) {
            spannableString = new SpannableString("");
        } else {
            //根据是否保留两位小数来创建不同的目标格式，因为需要四舍五入的问题
            DecimalFormat format = new DecimalFormat(twoDecimal ? "0.00" : "0.##");
            try{
                // Unlike formatPriceWithCount, a parse failure is logged and leaves an empty
                // price, which with symbol set yields the unit alone.
                price = format.format(Float.parseFloat(price));
            }catch (NumberFormatException e){
                price = "";
                SuningLog.e("yinzl",e.getMessage());
            }

            if(symbol){
                String unit = ModuleCommunity.getInstance().getApplication().getString(R.string.cmuty_eva_global_yuan);
                price = unit + price ;
            }
            spannableString = new SpannableString(price);
            int len = price.length();
            index = price.indexOf(".");
            if (index > 0) {
                spannableString.setSpan(new RelativeSizeSpan(headSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(tailSize), index, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (len > 0) {
                spannableString.setSpan(new RelativeSizeSpan(headSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * 生成一个链接文本
     * @param context, 提供上下文的Context
     * @param followText, 紧跟在anchorText后面，且不与anchorText属于同一个链接关系
     * @param anchorText, 作为要点击的文本内容
     * @param anchorColor, 作为anchorText底图的图片资源
     */
    public static CharSequence buildLinkText(Context context, String followText, String anchorText, int anchorColor) {
        // The anchor comes first, then a space, then followText; only the anchor range carries the
        // LinkSpan, and SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at its start join the link.
        String totalEditText = anchorText + " " + followText;
        SpannableStringBuilder builder = new SpannableStringBuilder(totalEditText);
        builder.setSpan(new LinkSpan(context, anchorColor), 0, anchorText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static String getAppString(int textId){
        String text = "";
        text = ModuleCommunity.getInstance().getApplication().getResources().getString(
                textId);
        return text;
    }


    /**
     * 将Double类型转为String类型
     * @return 类型为String，保留一位小数
     */

    public static String formatDouble(Double value){
        // One decimal place with no forced integer digit, e.g. 3.14 gives "3.1" and 0.5 gives
        // ".5".
        DecimalFormat dformat = new DecimalFormat("#.0");
        return dformat.format(value);
    }
    /**
     * This method is used to set highLight text
     */
    public static void highlightText(String originText, TextView textView, String target, int colorRes) {
        if (!TextUtils.isEmpty(originText) && !TextUtils.isEmpty(target)) {
            // Only the first occurrence is colored. When target is absent, the text is still set
            // without a span, and empty input leaves the view untouched.
            int start = originText.indexOf(target);
            int end = start + target.length();
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(originText);
            if (start >= 0) {
                // Callers must pass a resolved color value here, since ForegroundColorSpan takes
                // the color itself.
                spanBuilder.setSpan(new ForegroundColorSpan(colorRes),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spanBuilder);
        }
    }

    public static boolean isBlank(String src) {
        boolean result = true;
        if (src != null && !"".equals(src)) {
            for (int i = 0, end = src.length(); i < end; ++i) {
                char c = src.charAt(i);
                // Null and empty count as blank, and only space, tab, CR and LF count as
                // whitespace, so a non-breaking space makes the string non-blank.
                if (!(c ==' ' || c == '\t' || c == '\r' || c == '\n')) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 与Integer.parseInt方法不同，它返回0而不是抛出异常
     */
    static public int parseIntOrZero(String text) {
        int result = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                // Non-numeric or out-of-range text such as "2147483648" is logged and yields 0;
                // null or empty yields 0 without logging.
                result = Integer.parseInt(text);
            } catch (NumberFormatException ex) {
                SuningLog.e(ex.getMessage());
            }
        }

        return result;
    }

    public  static String trimTrailingZeros(String input) {
        String result = input;
        // Empty input returns null; null input throws because isEmpty is called on it.
        if (input.isEmpty()) {
            result = null;
        } else if (input.indexOf(".") > 0) {
            // The end-anchored pattern strips every trailing zero, then a dangling dot is removed,
            // e.g. "12.500" gives "12.5" and "12.000" gives "12". Strings without a dot after
            // position 0 keep their zeros, e.g. "1200".
            result = input.replaceAll("0+?$", "");
            result = result.replaceAll("[.]$", "");
        }
        return result;
    }
}

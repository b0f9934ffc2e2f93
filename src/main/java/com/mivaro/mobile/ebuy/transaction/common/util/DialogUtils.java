/*
 * Static helpers for order pages that pass their arguments to TSCommonUtil for dialogs, colored
 * key text, price text and integer parsing. Several methods are pairs under two names that make
 * the same call: both four-argument highlight methods, both two-key highlight methods, and
 * getButtonType with parseInt. The only logic added here is the currency sign in formatMoney and
 * the bold span in buildPriceSpanBold.
 */
package com.mivaro.mobile.ebuy.transaction.common.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.Map;

/**
 * 订单页面的提示框、高亮文字和金额显示
 */
public class DialogUtils {

    /**
     * 两个按钮的提示框；左按钮文字为空时只有右按钮
     */
    public static void showDialog(SuningBaseActivity activity, CharSequence title, CharSequence msg,
                                  CharSequence btnLeft, View.OnClickListener listenerLeft,
                                  CharSequence btnRight, View.OnClickListener listenerRight) {
        TSCommonUtil.displayDialog(activity, title, msg, btnLeft, listenerLeft, btnRight, listenerRight);
    }

    /**
     * Makes the same call as setHighlightText.
     */
    public static void highlightText(String text, TextView tv, String key, int color) {
        TSCommonUtil.setTextColor(text, tv, key, color);
    }

    /**
     * Makes the same call as setTwoHighlightText, with each key getting its own color.
     */
    public static void highlightText(String text, TextView tv, String key1, int color1, String key2, int color2) {
        TSCommonUtil.setTextColor(text, tv, key1, color1, key2, color2);
    }

    public static void setHighlightText(String text, TextView tv, String key, int color) {
        TSCommonUtil.setTextColor(text, tv, key, color);
    }

    public static void setTwoHighlightText(String text, TextView tv, String key1, int color1, String key2, int color2) {
        TSCommonUtil.setTextColor(text, tv, key1, color1, key2, color2);
    }

    /**
     * The map gives one color per key, so any number of keys can be colored in one call.
     */
    public static void setHighlightTexts(String text, TextView tv, Map<String, Integer> keyColors) {
        TSCommonUtil.setTextColor(text, tv, keyColors);
    }

    /**
     * The start and end range is passed on unchanged, without any check here.
     */
    public static void setColorSpanText(String text, TextView tv, int start, int end, int color) {
        TSCommonUtil.setTextColor(text, tv, start, end, color);
    }

    /**
     * 金额前加人民币符号，保留两位小数，例如 "12.5" 变为 "¥12.50"
     */
    public static String formatMoney(String price) {
        // Only the sign is added here; the rounding to two decimals is done by formatPrice2.
        return "¥" + TSCommonUtil.formatPrice2(price);
    }

    /**
     * 人民币符号和小数部分使用size(px)字号
     */
    public static SpannableString buildPriceSpan(String price, int size) {
        return TSCommonUtil.setPriceTextSize(price, size);
    }

    public static SpannableString buildPriceSpanBold(String price, int size) {
        SpannableString spannable = TSCommonUtil.setPriceTextSize(price, size);
        // Bold covers the whole span, including the sign and the decimals, on top of the sizes set
        // above.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 按钮类型，为空或不是整数时为0（不处理）
     */
    public static int getButtonType(String btnType) {
        return TSCommonUtil.parserInt(btnType);
    }

    /**
     * Makes the same call as getButtonType.
     */
    public static int parseInt(String value) {
        return TSCommonUtil.parserInt(value);
    }
}

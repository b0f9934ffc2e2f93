/*
 * Null-safe text setters that show a fallback string when the given text is null or empty;
 * setBadgeText is the same operation under another name.
 */
package com.mivaro.mobile.cshop.widget;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文本设置工具
 */
public class TextViewHelper {

    /**
     * 设置文本，文本为空时显示默认值
     */
    public static void setText(TextView textView, String text, String defaultText) {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.isEmpty(text) ? defaultText : text);
    }

    /**
     * 设置角标文本，文本为空时显示默认值
     */
    public static void setBadgeText(TextView textView, String text, String defaultText) {
        setText(textView, text, defaultText);
    }
}

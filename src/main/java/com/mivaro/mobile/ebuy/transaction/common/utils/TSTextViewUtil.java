/*
 * Builds TextView content that pairs plain text with a small rounded "tag" image drawn from a
 * label string, and formats digit strings into separated groups. The two tag setters choose colors
 * and size from TAG_TYPE and ask getDrawable for a ShapeTextDrawable sized by wordSize. They then
 * place that drawable on a one-character placeholder through a BetterImageSpan, either before the
 * text or after it. setTextBehindTag does the same with a drawable the caller supplies. When the
 * label is empty or the context is null, only the plain text is set.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.components.view.ShapeTextDrawable;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 设置文本
 */
public class TSTextViewUtil {

    /**
     * 设置商品标题的tag
     */
    public static void setPromotTextTag(Context context, TextView titleTv, String text, String tagString, TAG_TYPE type) {
        if (titleTv != null) {
            if (!TextUtils.isEmpty(tagString) && context != null) {
                Drawable cornerDrawable;
                // wordSize counts ASCII characters as 1 and other characters as 2, and one extra
                // unit is added for padding; e.g. "NEW" gives (3+1)*dip2px(6) and "新人" gives
                // (4+1)*dip2px(6).
                int width = (wordSize(tagString) + 1) * DimenUtils.dip2px(context, 6f);
                int height = DimenUtils.dip2px(context, 15f);
                // Clears the view first; the final setText below replaces it.
                titleTv.setText("");
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The "#" is only a placeholder: the image span covers it, so the tag image shows
                // in its place.
                SpannableString span = new SpannableString("#");// 该字符会被span掉
                if (TAG_TYPE.PURCHASE_PRODUCT == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#ff6600"));
                } else if (TAG_TYPE.OVERSEAR == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#a390e4"));
                } else if (TAG_TYPE.NEWER_PRICE == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#ff6600"));
                } else if (TAG_TYPE.ORDER_PROMOT_TAG == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#fa4b4b"));
                } else if (TAG_TYPE.JIWU_TAG == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#d3a52c"));
                } else if (TAG_TYPE.ROUND_RECT_TAG == type) {
                    // The outlined style is smaller, at 4.5dp per unit and 12.5dp tall, with
                    // orange text and border on a transparent fill.
                    width = (wordSize(tagString) + 1) * DimenUtils.dip2px(context, 4.5f);
                    height = DimenUtils.dip2px(context, 12.5f);
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.parseColor("#ff6600"), Color.TRANSPARENT, Color.parseColor("#ff6600"));
                } else {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#a390e4"));
                }

                // Bounds must be set from the drawable's own size, or the image span has no area
                // to draw in.
                cornerDrawable.setBounds(0, 0, cornerDrawable.getIntrinsicWidth(),
                        cornerDrawable.getIntrinsicHeight());
                // The span covers only index 0, the "#", so the tag comes first, then a space,
                // then the text.
                span.setSpan(new BetterImageSpan(cornerDrawable, BetterImageSpan.normalizeAlignment(2)), 0,
                        "#".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                builder.append(span);
                builder.append(" ");
                builder.append(text);

                titleTv.setText(builder);
            } else {
                // With an empty tag or a null context, only the text is shown and no span is
                // added.
                titleTv.setText(text);
            }
        }
    }

    /**
     * 设置文字在标签后面
     */
    public static void setPromotTextBehindTag(Context context, TextView tv, String text, String tagString, TAG_TYPE type) {
        if (tv != null) {
            if (!TextUtils.isEmpty(tagString) && context != null) {
                Drawable cornerDrawable;
                int width = (wordSize(tagString) + 1) * DimenUtils.dip2px(context, 6f);
                int height = DimenUtils.dip2px(context, 15f);
                tv.setText("");
                // Same color choices as setPromotTextTag, except that there is no JIWU_TAG branch,
                // so that type takes the default purple branch here.
                if (TAG_TYPE.PURCHASE_PRODUCT == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#ff6600"));
                } else if (TAG_TYPE.OVERSEAR == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#a390e4"));
                } else if (TAG_TYPE.NEWER_PRICE == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#ff6600"));
                } else if (TAG_TYPE.ORDER_PROMOT_TAG == type) {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#fa4b4b"));
                } else if (TAG_TYPE.ROUND_RECT_TAG == type) {
                    width = (wordSize(tagString) + 1) * DimenUtils.dip2px(context, 4.5f);
                    height = DimenUtils.dip2px(context, 12.5f);
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.parseColor("#ff6600"), Color.TRANSPARENT, Color.parseColor("#ff6600"));
                } else {
                    cornerDrawable = getDrawable(context, tagString, width, height, Color.WHITE, Color.parseColor("#a390e4"));
                }

                SpannableStringBuilder builder = new SpannableStringBuilder();

                // The text comes first; for "abc" the string is "abc #", and the "#" at index 4 is
                // replaced by the tag.
                SpannableString span = new SpannableString(text + " #");// 标签在标题后面

                cornerDrawable.setBounds(0, 0, cornerDrawable.getIntrinsicWidth(),
                        cornerDrawable.getIntrinsicHeight());

                // The start, text.length()+1, skips the space and the end, text.length()+2, falls
                // just after the "#", so for "abc" the span is [4,5).
                span.setSpan(new BetterImageSpan(cornerDrawable, BetterImageSpan.normalizeAlignment(2)), text.length() + 1,
                        text.length() + " #".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                builder.append(span);
                tv.setText(builder);
            } else {
                tv.setText(text);
            }
        }
    }

    /**
     * 计算字符数，非单字节字符按两个计
     */
    private static int wordSize(String s) {
        int size = 0;
        if (s != null) {
            char[] chars = s.toCharArray();
            for (char c : chars) {
                size++;
                // Any char outside ASCII, such as a Chinese character, adds a second unit, so it
                // counts as two width units.
                if (!isLetter(c)) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * 判断是否是单字节(ASCII)字符
     */
    private static boolean isLetter(char c) {
        int k = 0x80;
        // Integer division by 0x80 gives 0 only for chars 0..127, so this is true exactly for
        // ASCII characters.
        return c / k == 0 ? true : false;
    }


    /**
     * 获取标签
     */
    private static Drawable getDrawable(Context context, String tagString, int width, int height, int textColor, int bgColor) {
        // A border color of -1 selects the borderless form.
        return getDrawable(context, tagString, width, height, textColor, bgColor, -1);
    }

    /**
     * 获取标签，borderColor 为 -1 时不带边框
     */
    private static Drawable getDrawable(Context context, String tagString, int width, int height, int textColor, int bgColor, int borderColor) {
        // -1 is also the int value of Color.WHITE, so an opaque white border color takes this
        // borderless branch too.
        if (borderColor == -1) {
            // Filled style: 12sp text, corner radius 6, no border.
            return ShapeTextDrawable.builder()
                    .beginConfig()
                    .textColor(textColor)
                    .useFont(Typeface.DEFAULT)
                    .textSize(DimenUtils.sp2px(context, 12f))
                    .width(width)
                    .height(height)
                    .endConfig()
                    .buildRoundRect(tagString, bgColor, 6);
        } else {
            // Outlined style: 11sp text, border width 2 in borderColor, corner radius 5; only
            // ROUND_RECT_TAG reaches it.
            return ShapeTextDrawable.builder()
                    .beginConfig()
                    .textColor(textColor)
                    .useFont(Typeface.DEFAULT)
                    .textSize(DimenUtils.sp2px(context, 11f))
                    .width(width)
                    .height(height)
                    .withBorder(2).setBorderColor(borderColor)
                    .endConfig()
                    .buildRoundRect(tagString, bgColor, 5);
        }
    }

    /**
     * 设置商品标题的tag
     */
    public static void setPromotTextTag(Context context, TextView titleTv, String text, TAG_TYPE type) {
        // Passing "" sends the callee into its empty-tag branch, so this overload always sets
        // plain text and ignores type.
        setPromotTextTag(context, titleTv, text, "", type);
    }

    /**
     * 替换展示在文本后面
     */
    public static void setTextBehindTag(Context context, TextView tv, String label, Drawable drawable) {
        if (tv != null) {
            if (!TextUtils.isEmpty(label) && context != null) {
                tv.setText("");
                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Same placeholder layout as setPromotTextBehindTag, but the drawable comes from
                // the caller and must be non-null whenever label is non-empty and context is
                // non-null.
                SpannableString span = new SpannableString(label + " #");//标签在标题后面

                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());

                span.setSpan(new BetterImageSpan(drawable, BetterImageSpan.normalizeAlignment(2)), label.length() + 1,
                        label.length() + " #".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                builder.append(span);
                tv.setText(builder);
            } else {
                tv.setText(label);
            }
        }
    }

    /**
     * Selects a tag's colors and size in the setters; NONE and any value without its own branch
     * fall to the purple default.
     */
    public enum TAG_TYPE {
        NONE,
        PURCHASE_PRODUCT,//推荐购
        OVERSEAR,//海外购
        NEWER_PRICE,//新人购
        ORDER_PROMOT_TAG,
        JIWU_TAG,// 集物标签
        ROUND_RECT_TAG
    }

    /**
     * 根据间隔格式化数字
     *
     * @param separator 默认为" "
     * @param interval  各段长度，为空时原样返回
     */
    public static String formatNumByInterval(String numStr, String separator, int[] interval) {
        // Empty or null input returns "", not null.
        String formatedNum = "";
        if (TextUtils.isEmpty(numStr)) {
            return formatedNum;
        }
        // With no intervals the string comes back unformatted.
        if (interval == null || interval.length == 0) {
            return numStr;
        }
        if (TextUtils.isEmpty(separator)) {
            separator = " ";
        }

        char[] chars = numStr.toCharArray();
        StringBuffer buffer = new StringBuffer();
        // k is the running exclusive end of the current group, and x counts the groups closed so
        // far.
        int k = interval[0];
        int x = 0;
        for (int i = 0; i < chars.length; i++) {
            buffer.append(chars[i]);
            // Trace "13812345678" with {3,4}: after index 2 a separator is added and k becomes 7;
            // after index 6 another is added and the intervals run out, giving "138 1234 5678". A
            // separator is also appended when a group ends on the last character.
            if (i == k - 1) {
                buffer.append(separator);
                x++;
                // Once every interval is used, k stays fixed, so the rest of the string is left as
                // one group.
                if (x < interval.length) {
                    k += interval[x];
                }
            }
        }
        return buffer.toString();
    }
}

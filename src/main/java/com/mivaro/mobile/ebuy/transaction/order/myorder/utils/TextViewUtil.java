/*
 * Renders a short label as a rounded pill drawable inside a TextView's text, placed before or
 * after the content through an image span on a "#" placeholder character. The two tag-based
 * setters size the pill with wordSize, pick colours by TAG_TYPE, build it through getDrawable and
 * then anchor it with BetterImageSpan. setTextBehindTag anchors a drawable the caller supplies in
 * the same way. Each setter shows plain content instead when the label is empty or the context is
 * null; for setTextBehindTag, an empty content triggers this fallback.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.components.view.ShapeTextDrawable;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class TextViewUtil {

    /**
     * Selects the pill colours in the tag setters; NONE, and any value a setter has no branch for,
     * falls to the purple fill also used by OVERSEAR.
     */
    public enum TAG_TYPE {
        NONE, PURCHASE_PRODUCT, OVERSEAR, NEWER_PRICE, ORDER_PROMOT_TAG,JIWU_TAG,
        ROUND_RECT_TAG
    }

    /**
     * 实现前面有#号的标签
     *
     * @param context 上下文
     * @param view    承载标签的控件
     * @param content 内容
     * @param tag     标签
     */
    public static void setPromotTextTag(Context context, TextView view, String content,
                                        String tag, TAG_TYPE type) {
        if (view == null) {
            return;
        }
        // With no label or no context nothing is built and only content is shown, so content may
        // be null on this path.
        if (TextUtils.isEmpty(tag) || context == null) {
            view.setText(content);
        } else {
            // Pill width grows with the label: one 6 dp unit per wordSize count, plus one unit of
            // padding. For example, label "新品" counts 4, so if 6 dp is 12 px the width is (4 + 1)
            // * 12 = 60 px. The value is passed to getDrawable as the width, not as a font size.
            int textSize = (wordSize(tag) + 1) * DimenUtils.dip2px(context, 6);
            int hight = DimenUtils.dip2px(context, 15);
            view.setText("");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString commodityTatgSpan = new SpannableString("#");
            Drawable commodityTag = null;
            // Filled pills use white text on a type-specific background; PURCHASE_PRODUCT and
            // NEWER_PRICE share the same orange.
            if (TAG_TYPE.PURCHASE_PRODUCT == type) {//代购商品
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#ff6600"));
            } else if (TAG_TYPE.OVERSEAR == type) {//海外购
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#a390e4"));
            } else if (TAG_TYPE.NEWER_PRICE == type) {//新人抢购
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#ff6600"));
            } else if (TAG_TYPE.ORDER_PROMOT_TAG == type) {//订单标签
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#fa4b4b"));
            } else if (TAG_TYPE.JIWU_TAG == type) {//集物
                commodityTag = getDrawable(context, tag,
                        textSize,
                    hight, Color.WHITE, Color.parseColor("#d3a52c"));
            } else if (TAG_TYPE.ROUND_RECT_TAG == type) {//圆角矩形标签
                // The outlined style uses a narrower 4.5 dp unit and a 12.5 dp height, so the same
                // label yields a smaller pill than the filled types.
                int textSizeOthers = (wordSize(tag) + 1) * DimenUtils.dip2px(context, 4.5f);
                int hightOther = DimenUtils.dip2px(context, 12.5f);
                // Orange text, background 0 (fully transparent) and an orange stroke, which routes
                // getDrawable to its bordered branch.
                commodityTag = getDrawable(context, tag,
                        textSizeOthers, hightOther, Color.parseColor("#ff6600"),
                        0, Color.parseColor("#ff6600"));
            } else {
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#a390e4"));
            }
            // A new Drawable has zero bounds, so the span would have nothing to size or draw until
            // the bounds are set to the size getDrawable configured.
            commodityTag.setBounds(0, 0, commodityTag.getIntrinsicWidth(),
                    commodityTag.getIntrinsicHeight());
            // The span covers index 0 to 1 of the one-character "#" string, so the pill takes the
            // place of that character.
            commodityTatgSpan.setSpan(
                    new BetterImageSpan(commodityTag,
                            BetterImageSpan
                                    .normalizeAlignment(2)), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The resulting text is the pill, one space, then content, which keeps a gap between
            // the label and the text.
            builder.append(commodityTatgSpan);
            builder.append(" ");
            builder.append(content);


            view.setText(builder);
        }
    }
    /**
     * 实现后面有#号的标签
     *
     * @param context 上下文
     * @param view    承载标签的控件
     * @param content 内容
     * @param tag     标签
     */
    public static void setPromotTextBehindTag(Context context,TextView view, String content,
                                        String tag, TAG_TYPE tagType){
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(tag) || context == null) {
            view.setText(content);
        } else {
            // Uses the same sizing as the leading-tag setter.
            int textSize = (wordSize(tag) + 1) * DimenUtils.dip2px(context, 6);
            int hight = DimenUtils.dip2px(context, 15);
            view.setText("");
            Drawable commodityTag = null;
            // Unlike setPromotTextTag there is no JIWU_TAG branch, so that type gets the default
            // purple fill here.
            if (TAG_TYPE.PURCHASE_PRODUCT == tagType) {//代购商品
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#ff6600"));
            } else if (TAG_TYPE.OVERSEAR == tagType) {//海外购
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#a390e4"));
            } else if (TAG_TYPE.NEWER_PRICE == tagType) {//新人抢购
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#ff6600"));
            } else if (TAG_TYPE.ORDER_PROMOT_TAG == tagType) {//订单标签
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#fa4b4b"));
            } else if (TAG_TYPE.ROUND_RECT_TAG == tagType) {//圆角矩形标签
                int textSizeOthers = (wordSize(tag) + 1) * DimenUtils.dip2px(context, 4.5f);
                int hightOther = DimenUtils.dip2px(context, 12.5f);
                commodityTag = getDrawable(context, tag,
                        textSizeOthers, hightOther, Color.parseColor("#ff6600"),
                        0, Color.parseColor("#ff6600"));
            } else {
                commodityTag = getDrawable(context, tag,
                        textSize,
                        hight, Color.WHITE, Color.parseColor("#a390e4"));
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Content must be non-null on this path, because its length positions the span. The
            // text is content, a space, then the "#" placeholder at index content.length() + 1.
            SpannableString commodityTatgSpan = new SpannableString(content+" #");
            commodityTag.setBounds(0, 0, commodityTag.getIntrinsicWidth(),
                    commodityTag.getIntrinsicHeight());
            // For example, content "abc" gives "abc #", and the span covers index 4 to 5, exactly
            // the "#".
            commodityTatgSpan.setSpan(
                    new BetterImageSpan(commodityTag,
                            BetterImageSpan
                                    .normalizeAlignment(2)),
                    content.length()+1, content.length()+2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.append(commodityTatgSpan);
            view.setText(builder);
        }
    }

    /**
     * 算字符串长度，非ASCII字符按两个计
     *
     * @param s 字符串
     * @return int
     */
    private static int wordSize(String s) {
        // Counts display width in units: one per char, plus one more for each char outside ASCII.
        // So "券ab" counts 2 + 1 + 1 = 4, and null returns 0. Counting is per UTF-16 char, so a
        // character outside the Basic Multilingual Plane counts 4.
        int wordsize = 0;
        if (s == null) {
            return wordsize;
        }
        char[] c = s.toCharArray();
        wordsize = 0;
        for (int i = 0; i < c.length; i++) {
            wordsize++;
            if (!(isLetter(c[i]))) {
                wordsize++;
            }
        }
        return wordsize;
    }

    /**
     * 判断字符是否为ASCII字符
     */
    private static boolean isLetter(char c) {
        // Integer division by 128 is 0 only for chars 0 to 127, the ASCII range.
        return c / 128 == 0;
    }

    private static Drawable getDrawable(Context context, String string, int width, int height,
                                        int textColor,
                                        int bgColor) {
        // Passing -1 as the stroke selects the filled, borderless style.
        return getDrawable(context, string, width, height, textColor, bgColor, -1);
    }

    private static Drawable getDrawable(Context context, String string, int width, int height,
                                        int textColor,
                                        int bgColor, int stroker) {
        Drawable drawable = null;
        // -1 is also the int value of Color.WHITE, so a white stroke lands in this borderless
        // branch too.
        if (stroker == -1) {

            // Borderless style with 12 sp text, used by every type except ROUND_RECT_TAG.
            drawable = ShapeTextDrawable.builder().beginConfig()
                    .textColor(textColor).useFont(Typeface.DEFAULT)
                    .textSize(DimenUtils.sp2px(context, 12)).width(width).height(height)
                    .endConfig().buildRoundRect(string, bgColor, 6);
        } else {
            // Bordered style with smaller 11 sp text and a border of width 2 in the stroke colour,
            // reached here only from ROUND_RECT_TAG.
            drawable = ShapeTextDrawable.builder().beginConfig()
                    .textColor(textColor).useFont(Typeface.DEFAULT)
                    .textSize(DimenUtils.sp2px(context, 11)).width(width).height(height)
                    .withBorder(2)
                    .setBorderColor(stroker)
                    .endConfig().buildRoundRect(string, bgColor, 5);
        }

        return drawable;
    }

    /**
     * 实现前面有#号的标签
     *
     * @param context 上下文
     * @param view    承载标签的控件
     * @param content 内容
     */
    public static void setPromotTextTag(Context context, TextView view, String content,
                                        TAG_TYPE type) {
        // Passing an empty label means this overload always takes the plain-text path and shows
        // only content.
        setPromotTextTag(context, view, content, "", type);
    }

    /**
     * 实现后面有#号的标签
     *
     * @param context  上下文
     * @param view     承载标签的控件
     * @param content  内容
     * @param drawable 标签
     */
    public static void setTextBehindTag(Context context, TextView view, String content, Drawable drawable) {
        if (view == null) {
            return;
        }
        // Here the content, not a label, decides the fallback: an empty content is shown as-is and
        // the drawable is never touched. Otherwise the drawable must be non-null.
        if (TextUtils.isEmpty(content) || context == null) {
            view.setText(content);
        } else {
            view.setText("");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString commodityTatgSpan = new SpannableString(content + " #");
            // The caller's drawable is sized to its own intrinsic width and height, overwriting
            // any bounds it already had.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            BetterImageSpan imageSpan = new BetterImageSpan(drawable, BetterImageSpan.normalizeAlignment(2));
            // Placement matches setPromotTextBehindTag: the span covers only the "#" that follows
            // content and a space.
            commodityTatgSpan.setSpan(imageSpan, content.length() + 1, content.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(commodityTatgSpan);
            view.setText(builder);
        }
    }
}

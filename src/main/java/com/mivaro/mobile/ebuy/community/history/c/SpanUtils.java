/*
 * Static helpers for the history screens. They append a fixed suffix to image URLs, zero-pad
 * product codes to 18 characters, build spans that draw an image over a leading tag, and look up
 * strings through the module's application resources.
 */
package com.mivaro.mobile.ebuy.community.history.c;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.module.Module;

/**
 * Span工具
 *
 */
public class SpanUtils {

    public static String toThumbnailUrl(String imageUrl) {
        // The suffix is appended unconditionally, so calling this on an already converted URL
        // appends it a second time.
        return imageUrl + "_400w_400h_4e_100Q.webp";
    }

    /**
     * 用0补足18位，超过18位时返回空串
     */
    public static String padCode18(String code) {
        // Inserting the code at offset 18 - length into 18 zeros and keeping the first 18
        // characters right-aligns it. "12345" becomes thirteen zeros followed by "12345". Codes
        // longer than 18 give an empty string, and a null code throws NullPointerException at
        // length().
        String result = "";
        int length = code.length();
        if (length <= 18) {
            result = code;
            if (length != 18) {
                StringBuilder stringBuilder = new StringBuilder("000000000000000000");
                stringBuilder.insert(18 - length, code);
                result = stringBuilder.substring(0, 18);
            }
        }
        return result;
    }

    public static CharSequence buildSelfOperatedSpan(Context context, String text) {
        Resources resources = context.getResources();
        String prefix = resources.getString(R.string.cmuty_eva_cart1_rec_shop_name_tag);
        String s = prefix + " " + text;
        SpannableStringBuilder span = new SpannableStringBuilder(s);
        // The image span covers only the prefix characters, so the prefix is drawn as the icon and
        // the space separates it from the text.
        span.setSpan(new CenteredImageSpan2(context, R.mipmap.icon_history_ziying), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence buildImageTagSpan(Context context, String text,
                                                 String tag, int drawableId) {
        String s = tag + " " + text;
        SpannableStringBuilder span = new SpannableStringBuilder(s);
        // Like buildSelfOperatedSpan, but the caller supplies both the tag and the drawable. The
        // tag's length decides how many leading characters the image replaces.
        span.setSpan(new CenteredImageSpan2(context, drawableId), 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 获取字符资源的内容
     *
     * @param resId 字符资源的id
     * @return 要获取资源的内容
     */
    public static String getString(int resId) {
        // ModuleCommunity.getInstance() runs before the application is fetched. DSPriceModel.getString keeps
        // the same order.
        ModuleCommunity.getInstance();
        return Module.getApplication().getResources().getString(resId);
    }

}

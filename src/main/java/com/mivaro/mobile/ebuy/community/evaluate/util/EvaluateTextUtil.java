/*
 * Static helpers for evaluation screens. They strip surrogate characters and collapse blank lines
 * in text, choose and load a goods image URL, and log one exposure event per ad item.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.evaluate.model.AdItem;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 评价文字的整理、商品图的加载和广告曝光的上报
 */
public class EvaluateTextUtil {

    private EvaluateTextUtil() {
    }

    /**
     * 去掉基本平面以外的字符（表情等），服务端存不下它们
     */
    public static String filterContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            // Both halves of a surrogate pair are dropped, and so is a lone half; for example,
            // "ab" followed by one emoji comes back as "ab".
            if (!Character.isSurrogate(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 换行统一为 \n，连续的空行合成一个换行
     */
    public static String formatContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // CRLF is replaced before a lone CR, so a Windows line break becomes one newline rather
        // than two.
        String text = content.replace("\r\n", "\n").replace('\r', '\n');
        // Example: "a\n  \n\nb" becomes "a\nb". Spaces or tabs after the last newline of a run are
        // removed with it, while a single line break is kept.
        return text.replaceAll("\n[ \t]*(\n[ \t]*)+", "\n");
    }

    /**
     * imageUrl 不为空时直接用它，否则按商品编码（有供应商时连同供应商编码）拼图片地址
     */
    public static void loadGoodsImage(Context context, ImageView imageView, String productCode, String supplierCode,
                                      String imageUrl, String productType, String imageVersion) {
        String url;
        // A non-empty imageUrl wins over both built forms; the builders get the product code, 1,
        // 200 and imageVersion.
        if (!TextUtils.isEmpty(imageUrl)) {
            url = imageUrl;
        } else if (!TextUtils.isEmpty(supplierCode)) {
            url = ImageUrlBuilder.buildImgMoreURI(productCode, supplierCode, 1, 200, imageVersion);
        } else {
            url = ImageUrlBuilder.buildImgURI(productCode, 1, 200, imageVersion);
        }
        Meteor.with(context).loadImage(url, imageView);
    }

    /**
     * 每条展示出来的广告记一次曝光
     */
    public static void report(List<AdItem> adItems) {
        if (adItems == null) {
            return;
        }
        for (AdItem item : adItems) {
            // Fields are joined with "$@$" in the same order as the key list. A null field is
            // logged as the text "null".
            StatisticsTools.customEvent("exposure", "adType$@$title$@$url",
                    item.getType() + "$@$" + item.getTitle() + "$@$" + item.getUrl());
        }
    }
}

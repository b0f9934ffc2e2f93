/*
 * Opens ShareActivity with the share text, link, WeChat switch and shop code, and waits for its
 * answer under request code 4373.
 */
package com.mivaro.mobile.cshop.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.share.ShareActivity;

/**
 * 店铺分享：打开分享页，分享结果经 onActivityResult(4373) 返回
 */
public class ShareHelper {

    /**
     * The caller's onActivityResult must compare against this code to pick out the share result.
     */
    public static final int REQUEST_SHARE = 4373;

    public static void share(Activity activity, String title, String imgUrl, String content, String webpageUrl,
                             String shareToWeChat, String shopId) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("webpageUrl", webpageUrl);
        intent.putExtra("shareWxSwitch", shareToWeChat);
        intent.putExtra("vendorCode", shopId);
        // An empty or null picture address leaves the imgUrl extra out instead of sending it
        // empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }
}

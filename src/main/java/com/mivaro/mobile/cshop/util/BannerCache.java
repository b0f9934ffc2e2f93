/*
 * Stores the shop banner picture address under home_banner in shop_preference. A null address is
 * stored as an empty string, and apply writes to disk in the background.
 */
package com.mivaro.mobile.cshop.util;

import android.content.Context;

/**
 * 店铺头图地址存入 shop_preference 的 home_banner，分类页用它作头图
 */
public class BannerCache {

    public static void cacheBanner(Context context, String bannerPicUrl) {
        context.getSharedPreferences("shop_preference", Context.MODE_PRIVATE).edit()
                .putString("home_banner", bannerPicUrl == null ? "" : bannerPicUrl).apply();
    }
}

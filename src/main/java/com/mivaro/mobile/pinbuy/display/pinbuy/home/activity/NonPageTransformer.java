/*
 * Applies no position-based effect: each page's horizontal scale is set to 0.999 at any position,
 * through one shared instance.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999F); // 保持页面几乎不缩放
    }

}

/*
 * Base ViewPager page transformer that passes each page and position first to a delegate
 * transformer, then to the subclass's pageTransform, so subclasses layer their effect after the
 * delegate's.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5f;
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View page, float position) {
        // The delegate starts as NonPageTransformer.INSTANCE; if set to null, only pageTransform
        // runs.
        if (mPageTransformer != null){
            mPageTransformer.transformPage(page,position);
        }
        pageTransform(page,position);
    }

    protected abstract void pageTransform(View page, float position);
}

/*
 * Scales ViewPager pages by their offset from the center: the centered page is full size, and
 * pages shrink linearly to mMinScale (0.85 by default) one page away. The pivot slides toward the
 * edge that faces the center. Constructors set the minimum scale and the secondary transformer
 * held in mPageTransformer.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer extends BasePageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private float mMinScale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    public ScaleInTransformer(float minScale) {
        // Pairs the given scale with NonPageTransformer.INSTANCE as the secondary transformer.
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_SCALE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        int pageWidth = view.getWidth();
        view.setPivotY(view.getHeight() / 2);
        view.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            // The right-edge pivot matches the pivot a page reaches at position -1.
            view.setPivotX(pageWidth);

        } else if (position <= 1) { // [-1,1]
            if (position < 0) { // [-1,0)
                // Example with scale 0.85 at position -0.5: 0.85 + 0.15 * 0.5 = 0.925, with the
                // pivot at 75% of the width.
                float scaleFactor = mMinScale + (1 - mMinScale) * (1 + position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * (0.5f + (-position) * 0.5f));
            } else { // [0,1]
                // Example at position 0.5: the scale is also 0.925 and the pivot sits at 25% of
                // the width, reaching the left edge at position 1.
                float scaleFactor = mMinScale + (1 - mMinScale) * (1 - position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * (0.5f * (1 - position)));
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}

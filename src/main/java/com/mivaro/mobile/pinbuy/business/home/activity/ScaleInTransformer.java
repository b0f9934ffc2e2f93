/*
 * Transforms ViewPager pages by shrinking each one toward a minimum scale as it moves off centre,
 * pivoting on the edge nearest the centre page. The position argument follows ViewPager's
 * convention: 0 is centred, -1 is one page to the left and 1 is one page to the right. Pages
 * beyond one page away stay at the minimum scale. The PageTransformer constructor argument is
 * stored in the inherited mPageTransformer, and the single-argument float form passes
 * NonPageTransformer.INSTANCE.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.BasePageTransformer;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.NonPageTransformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer extends BasePageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.8f;

    private float mMinScale = DEFAULT_MIN_SCALE;

    /**
     * Keeps the default minimum scale of 0.8 and leaves the inherited transformer unchanged.
     */
    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_SCALE, pageTransformer);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pageTransform(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // the y of pivot point is half of the height.
        view.setPivotY(pageHeight / 2);
        // This starting pivotX is overwritten in every branch below.
        view.setPivotX(pageWidth);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            view.setPivotX(pageWidth);
        }
        else if (position <= 1) { // [-1,1]
            if (position < 0) {
                //[-1,0) -> [min,1]
                float scaleFactor = mMinScale + (1 - mMinScale) * (1 + position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // [-1,0] -> [1,0.5]
                float pivotXfactor = 0.5f * (1 - position);
                view.setPivotX(pageWidth * pivotXfactor);
            }
            else {
                //[0,1] -> [1,min]
                float scaleFactor = mMinScale + (1 - mMinScale) * (1 - position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // [0,1] -> [0.5,0]
                float pivotXfactor = 0.5f * (1 - position);
                view.setPivotX(pageWidth * pivotXfactor);
            }

        }
        else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}

/*
 * Scales each ViewPager page and pulls it sideways according to how far its centre is from the
 * pager's centre, so the centred card is full size and the neighbouring cards shrink.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.support.v4.view.ViewPager;
import android.view.View;

class CardTransformer implements ViewPager.PageTransformer {

    private final int mMaxTranslateOffsetX;
    private final float mScaleRate;
    private ViewPager mViewPager;

    CardTransformer(int mMaxTranslateOffsetX, float mScaleRate) {
        this.mMaxTranslateOffsetX = mMaxTranslateOffsetX;
        this.mScaleRate = mScaleRate;
    }

    @Override
    public void transformPage(View page, float position) {
        if (mViewPager == null) {
            // The parent pager is cached on the first call; the offset is worked out from layout
            // positions, not from the position argument.
            mViewPager = (ViewPager) page.getParent();
        }
        int leftInScreen = page.getLeft() - mViewPager.getScrollX();
        int centerXInViewPager = leftInScreen + page.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - mViewPager.getMeasuredWidth() / 2;
        // For example, a 1000 px pager, a page centre at 1500 px (offsetX 500) and mScaleRate 0.2
        // give offsetRate 0.1, scale 0.9 and, with mMaxTranslateOffsetX 100, a translation of -10
        // px.
        float offsetRate = offsetX * mScaleRate / mViewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        // A factor of 0 or less leaves the page's last transform in place rather than flipping or
        // collapsing it.
        if (scaleFactor > 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-mMaxTranslateOffsetX*offsetRate);
        }
    }
}

/*
 * Adapts the base pager's side callbacks to its own listener: a left-side drag reports onFirstPage
 * and a right-side drag reports onLastPage.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.components.imageselector.SNCSideViewPager;

/**
 * Preview pager that tells when the user drags past the first or the last page.
 */
public class SideViewPager extends SNCSideViewPager {

    public SideViewPager(Context context) {
        super(context);
    }

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSideListener(final SideScrollListener listener) {
        // A null listener passes null to the base pager instead of a wrapper, which would throw on
        // the first side event.
        setOnSideListener(listener == null ? null : new onSideListener() {
            @Override
            public void onLeftSide() {
                listener.onFirstPage();
            }

            @Override
            public void onRightSide() {
                listener.onLastPage();
            }
        });
    }

    public interface SideScrollListener {
        void onFirstPage();

        void onLastPage();
    }
}

/*
 * Exposes FixViewPager's setScroll switch under a public setter and turns it on in both
 * constructors, so swiping works until setScrollable(false) is called.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.community.collect.ui.widget.FixViewPager;

/**
 * 可关闭手势翻页的 ViewPager；关闭后仍可用 setCurrentItem 切页（开关是 FixViewPager 的，这里默认打开）。
 */
public class CanNoScrollViewPager extends FixViewPager {

    public CanNoScrollViewPager(Context context) {
        super(context);
        setScroll(true);
    }

    public CanNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroll(true);
    }

    public void setScrollable(boolean scrollable) {
        setScroll(scrollable);
    }
}

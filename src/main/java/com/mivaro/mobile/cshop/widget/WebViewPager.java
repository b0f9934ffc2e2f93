/*
 * Both constructors turn on the inherited setScroll switch right after super, so a new pager
 * responds to swipes until setPagingEnabled(false) is called; setPagingEnabled only forwards its
 * flag to setScroll.
 */
package com.mivaro.mobile.cshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.community.collect.ui.widget.FixViewPager;

/**
 * 可关闭左右滑动翻页的 ViewPager，关闭后只能由代码切换页面（开关是 FixViewPager 的，这里默认打开）
 */
public class WebViewPager extends FixViewPager {

    public WebViewPager(Context context) {
        super(context);
        setScroll(true);
    }

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroll(true);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        setScroll(pagingEnabled);
    }
}

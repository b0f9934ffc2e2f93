package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.community.collect.ui.widget.FixViewPager;

/**
 * ViewPager whose swiping can be switched off, so that only its tabs change the page (FixViewPager's
 * switch, on at first).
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

    public void setPagingEnabled(boolean enabled) {
        setScroll(enabled);
    }
}

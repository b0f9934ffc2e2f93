/*
 * A ViewPager subclass that adds no behavior. Its two constructors cover creation in code and
 * inflation from XML.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a tab switcher's pages.
 */
public class MiddleViewPager extends ViewPager {

    public MiddleViewPager(Context context) {
        super(context);
    }

    public MiddleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

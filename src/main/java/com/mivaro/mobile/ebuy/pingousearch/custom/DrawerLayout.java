/*
 * Subclasses the support-library DrawerLayout and adds nothing; each constructor only forwards its
 * arguments to the matching superclass constructor, so layouts can declare the drawer by this
 * package's class name.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索结果页右侧筛选抽屉
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

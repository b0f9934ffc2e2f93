/*
 * Extends the refresh header so the hint text fades in with how much of the header is visible.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页列表的下拉刷新头；列表顶部位置变化时随可见高度淡入提示文字。
 */
public class XListViewHeaderWithLionHome extends XListViewHeaderWithLion {

    public XListViewHeaderWithLionHome(Context context) {
        super(context);
    }

    public XListViewHeaderWithLionHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Alpha is the visible height over the container's measured height, capped at 1, so 30 of 120
     * px gives 0.25. Before measurement the hint stays fully opaque.
     */
    public void onListViewTopChanged(int visibleHeight) {
        int full = mContainer.getMeasuredHeight();
        float alpha = full <= 0 ? 1f : Math.min(1f, visibleHeight / (float) full);
        mHintView.setAlpha(alpha);
    }
}

/*
 * A LinearLayoutManager with a switch: when off it refuses vertical scrolling, when on it defers
 * to the base orientation check.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖向列表的布局管理，可暂停纵向滚动（例如侧滑删除时）。
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts enabled, so behaviour matches LinearLayoutManager until setScrollEnabled(false).
     */
    private boolean isScrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is gated; horizontal checks are inherited unchanged.
        return isScrollEnabled && super.canScrollVertically();
    }
}

/*
 * Replaces the height spec so the list always measures its whole content, and hands scrolling to
 * the surrounding view.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在列表条目中的 RecyclerView：按全部内容测量高度，自身不滚动
 */
public class FixRecyclerView extends RecyclerView {

    public FixRecyclerView(Context context) {
        this(context, null);
    }

    public FixRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, drags inside the list are left to the enclosing scroller.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode. AT_MOST with it lets every row be measured at full height. The width
        // spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}

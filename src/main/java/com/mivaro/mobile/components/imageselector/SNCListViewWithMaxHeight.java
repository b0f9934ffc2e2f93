/*
 * A ListView whose measured height never goes above 60% of the screen height, so a long list
 * scrolls inside that cap instead of growing taller.
 */
package com.mivaro.mobile.components.imageselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度不超过屏幕高度 3/5 的ListView
 */
public class SNCListViewWithMaxHeight extends ListView {

    private static final float MAX_HEIGHT_RATIO = 0.6f;

    public SNCListViewWithMaxHeight(Context context) {
        super(context);
    }

    public SNCListViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * MAX_HEIGHT_RATIO);
        // The parent's height spec is ignored and replaced by AT_MOST of the cap. On a 1920 px
        // screen the list is at most 1152 px tall, and shorter content keeps its own height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}

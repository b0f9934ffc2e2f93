/*
 * A GridView that measures to the full height of its content instead of scrolling, for use inside
 * a scrolling parent.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView，用于放在可滚动的页面中
 */
public class EbuyGridView extends GridView {

    public EbuyGridView(Context context) {
        super(context);
    }

    public EbuyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EbuyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits a measure spec reserves for size.
        // AT_MOST with that bound lets the grid report the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

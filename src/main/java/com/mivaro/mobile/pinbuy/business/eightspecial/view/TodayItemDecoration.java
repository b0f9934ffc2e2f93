/*
 * Sets horizontal offsets for grid items so that a 6dp total gap is spread evenly across the
 * columns, giving each cell the same width loss. The top offset is 0 and the bottom is topBottom,
 * which nothing here changes from 0.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.home.util.Util;

/**
 * Description: GridLayoutManager两侧间隔 item类
 */
public class TodayItemDecoration extends RecyclerView.ItemDecoration {

    private int rightPadding;
    private int topBottom = 0, leftRight = 0;

    public TodayItemDecoration( Context context ) {
        // The 6dp is turned into pixels once and reused for every item.
        leftRight = (int)Util.dp2Px(context, 6.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = getSpanCount(parent);
        // The column comes from the adapter position modulo span count, treating each item as
        // filling one span.
        int pos = parent.getChildAdapterPosition(view) % spanCount;

        outRect.top = 0;
        outRect.bottom = topBottom;
        // Example: 2 columns, leftRight 12px: column 0 gets left 0, right 6; column 1 gets left 6,
        // right 0.
        outRect.left = leftRight * pos / spanCount;
        outRect.right = leftRight - (pos + 1) * leftRight / spanCount;
    }

    private int getSpanCount(RecyclerView parent) {
        // The cast throws ClassCastException unless the parent uses a GridLayoutManager.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        return manager.getSpanCount();
    }
}

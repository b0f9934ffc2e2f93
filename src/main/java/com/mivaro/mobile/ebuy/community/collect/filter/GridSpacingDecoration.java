/*
 * Item decoration for a four-column grid. It adds a bottom gap under every item and splits the
 * horizontal gaps between neighbouring columns.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item间的间隙
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must match the grid's span count.
     */
    private final int spanCount = 4;
    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Columns are numbered from 1. Neighbouring columns share a gap of 9×spacing: left is
     * (c-1)·9s/4 and right is (4-c)·9s/4. With s=3, column 1 gets 0/20 and column 2 gets 6/13. The
     * bottom gap is 12×spacing.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        column = column + 1;
        //已知列数和每个item的间隔求item的左右间隔
        outRect.top = 0;
        outRect.bottom = spacing * 12;
        outRect.left = (column - 1) * (spacing * 9) / spanCount;
        outRect.right = (spanCount - column) * spacing * 9 / spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}

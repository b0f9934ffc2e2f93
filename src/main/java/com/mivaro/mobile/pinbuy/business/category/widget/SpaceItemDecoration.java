/*
 * Sets item spacing for a RecyclerView: every item first gets leftSpace on the left and
 * bottomSpace below, and then type changes that. Type 2 clears the bottom gap for all items and
 * the left gap for even layout positions, while TYPE_CATEGORY clears only the left gap.
 */
package com.mivaro.mobile.pinbuy.business.category.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类描述： 分类专用 筛选recyclerview 间距自定义控制
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int TYPE_CATEGORY = 100;
    private int leftSpace;
    private int bottomSpace;
    private int type;

    public SpaceItemDecoration(int left, int bottom, int type) {
        this.leftSpace = left;
        this.bottomSpace = bottom;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftSpace;
        outRect.bottom = bottomSpace;
        // Example for type 2: positions 0, 2 and 4 get left 0, positions 1 and 3 keep leftSpace,
        // and every item gets bottom 0.
        if (type == 2) {
            int position = parent.getChildLayoutPosition(view);
            if (position % 2 == 0) {
                outRect.left = 0;
            }
            outRect.bottom = 0;
        } else if (type == TYPE_CATEGORY) {
            outRect.left = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

}

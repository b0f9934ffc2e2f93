/*
 * Adds fixed spacing around RecyclerView items: each item gets the configured left and bottom
 * offsets, and two item types clear some of them for items whose layout position is a multiple of
 * two or three. Nothing extra is painted in onDraw.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpace;

    private int bottomSpace;

    private int type;

    public SpaceItemDecoration(int value, int bottomSpc, int itemType) {
        super();
        this.leftSpace = value;
        this.bottomSpace = bottomSpc;
        this.type = itemType;
    }

    @Override
    public void getItemOffsets(Rect rect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        rect.left = leftSpace;
        rect.bottom = bottomSpace;
        // Type 2 example: positions 0, 2 and 4 get no left offset, position 5 keeps leftSpace, and
        // no item gets a bottom offset. Type 3 clears only the left offset, at positions 0, 3, 6
        // and so on.
        if (type == 2) {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                rect.left = 0;
            }
            rect.bottom = 0;
        } else if (type == 3) {
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                rect.left = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent,
                       RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}

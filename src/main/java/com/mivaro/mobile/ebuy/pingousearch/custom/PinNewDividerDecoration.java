/*
 * Supplies item spacing for a RecyclerView: every item gets a bottom gap, and in a staggered grid
 * with more than one span each normal item also gets half a gap on one side. The gap is 3dp
 * converted with the system display metrics once in the constructor and reused for every item.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

/**
 * 商品列表间隔：单列时每行下方留间隔，双列时两列之间和每行下方留间隔；占满整行的行不留左右间隔
 */
public class PinNewDividerDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public PinNewDividerDecoration() {
        // Converts 3dp with the system metrics, not the activity's: at density 2 this is 6px, so
        // each column side gets 3px.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item starts with only a bottom gap, which is all a single column or full-span item
        // keeps.
        outRect.set(0, 0, 0, mSpace);
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            if (spanCount > 1 && !lp.isFullSpan()) {
                // The first span gets the right half and every other span the left half, so
                // between two columns the total gap is one full mSpace.
                if (lp.getSpanIndex() == 0) {
                    outRect.right = mSpace / 2;
                } else {
                    outRect.left = mSpace / 2;
                }
            }
        }
    }
}

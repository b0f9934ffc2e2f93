/*
 * Computes per-item offsets for a review RecyclerView. Every item gets a 20-pixel bottom gap.
 * Outside mode "1", items after the first are placed in a two-column staggered grid: each outer
 * edge gets 20 pixels and each inner edge gets the configured dp spacing. The mode is read on
 * every getItemOffsets call, so setLayoutMode takes effect at the next layout.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only used in grid mode, where it is converted to pixels on each call; the fixed 20 values
     * elsewhere are raw pixels, not dp.
     */
    private int spacing;//单位dp
    private Context context;
    private String layoutMode;

    public SpacingItemDecoration(Context context, int spacing) {
        // Mode "1" is the default and gives full-width items with no side offsets.
        layoutMode = "1";
        this.context = context;
        this.spacing = spacing;
    }

    public void setLayoutMode(String mode) {
        layoutMode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Position 0 is always full width with no side offsets, whatever the mode.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.bottom = 20;
            outRect.left = 0;
            outRect.right = 0;
        } else {
            outRect.bottom = 20;
            if ("1".equals(layoutMode)) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // Grid mode requires a StaggeredGridLayoutManager; any other manager's
                // LayoutParams makes this cast throw ClassCastException.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view
                        .getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // Example: spacing 5 on a screen with density 2.0 gives space = 10 pixels.
                int space = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context
                        .getResources().getDisplayMetrics());
                // An even span index (left column of two) gets the fixed 20 on its outer left and
                // space on its inner right; an odd index mirrors this.
                if (spanIndex % 2 == 0) {
                    outRect.left = 20;
                    outRect.right = space;
                } else {
                    outRect.left = space;
                    outRect.right = 20;
                }
            }
        }
    }
}

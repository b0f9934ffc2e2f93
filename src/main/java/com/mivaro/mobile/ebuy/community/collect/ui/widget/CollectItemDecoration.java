/*
 * Separates RecyclerView rows by adding bottom space in getItemOffsets and painting that space in
 * onDraw, with one branch for GridLayoutManager and one for WrapLinearLayoutManager; any other
 * layout manager gets neither. Both methods skip items whose view type is in a fixed list and use
 * the spacing and paint set in the constructor. In a grid only rows spanning every column get
 * offsets, while in the linear list type 1008 gets a band nine times the spacing.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapLinearLayoutManager;

public class CollectItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap size in pixels, also used as the paint's stroke width.
     */
    private final int spacing;
    private final Paint paint;

    public CollectItemDecoration(int color) {
        // Defaults to a 1-pixel gap.
        this(color, 1);
    }

    public CollectItemDecoration(int color, int spacing) {
        this.spacing = spacing;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(spacing);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                         RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager lm = (GridLayoutManager) layoutManager;
            final RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            final int position = lp.getViewLayoutPosition();
            // Views without a layout position get no offset, and neither do grid cells narrower
            // than the full span.
            if (position != RecyclerView.NO_POSITION &&
                    lm.getSpanSizeLookup().getSpanSize(position) == lm.getSpanCount()) {
                final int viewType = parent.getChildViewHolder(view).getItemViewType();
                // 这些条目类型不加底部间距
                if (viewType != 1001 &&
                        viewType != 1002
                        && viewType != 1003
                        && viewType != 1001
                        && viewType != 1007
                        && viewType != 1000
                        && viewType != 1004
                        && viewType != 1006) {
                    // Only the bottom edge gets space; with spacing 1 the row sits 1 px above the
                    // next.
                    outRect.set(0, 0, 0, spacing);
                }
            }
        } else if (layoutManager instanceof WrapLinearLayoutManager) {
            final RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            final int position = lp.getViewLayoutPosition();
            if (position != RecyclerView.NO_POSITION) {
                final int viewType = parent.getChildViewHolder(view).getItemViewType();
                // These types get no gap in the linear list; this list differs from the grid one.
                if (viewType != 1011 && viewType != 1010
                        && viewType != 1009
                        && viewType != 1000 && viewType != 1004 && viewType != 1006) {
                    if (viewType == 1008) {
                        outRect.set(0, 0, 0, spacing * 9);
                    } else {
                        outRect.set(0, 0, 0, spacing);
                    }
                }
            }
        }
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the item views draw, so paint under an item is covered by it and only
        // the part in the gaps shows.
        if (parent.getLayoutManager() != null) {
            final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager lm = (GridLayoutManager) layoutManager;
                for (int i = 0, max = parent.getChildCount(); i < max; i++) {
                    final View view = parent.getChildAt(i);
                    final int viewType = parent.getChildViewHolder(view).getItemViewType();
                    // 这些条目类型不绘制分隔
                    if (viewType == 1001 || viewType == 1002
                            || viewType == 1003
                            || viewType == 1001
                            || viewType == 1007 || viewType == 1005
                            || viewType == 1000
                            || viewType == 1004 || viewType == 1006) {
                        continue;
                    }
                    final RecyclerView.LayoutParams lp =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    final int position = lp.getViewLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        continue;
                    }
                    // 当前的SpanSize
                    final int spanSize = lm.getSpanSizeLookup().getSpanSize(position);
                    // A partial-span cell is filled spacing past its right and bottom edges, e.g.
                    // a cell spanning 0 to 100 with spacing 1 is painted to 101; a full-span row
                    // gets a line along its bottom edge.
                    if (lm.getSpanCount() != spanSize) {
                        c.drawRect(view.getLeft(), view.getTop(),
                                view.getRight() + spacing, view.getBottom() + spacing, paint);
                    } else {
                        c.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(), paint);
                    }
                }
            } else if (layoutManager instanceof WrapLinearLayoutManager) {
                for (int i = 0, max = parent.getChildCount(); i < max; i++) {
                    final View view = parent.getChildAt(i);
                    final RecyclerView.LayoutParams lp =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    final int position = lp.getViewLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        continue;
                    }
                    final int viewType = parent.getChildViewHolder(view).getItemViewType();
                    // The types skipped here are the ones getItemOffsets skips, so every gap it
                    // creates is painted.
                    if (viewType == 1011 || viewType == 1010
                            || viewType == 1009
                            || viewType == 1000 || viewType == 1004 || viewType == 1006) {
                        continue;
                    } else if (viewType == 1008) {
                        // Type 1008 gets a filled band 9 × spacing tall below it; with the
                        // default spacing of 1 that is 9 px.
                        final int bottom = view.getBottom() + spacing * 9;
                        c.drawRect(view.getLeft(), view.getBottom(), view.getRight(), bottom, paint);
                    } else {
                        // The stroke is centred on the bottom edge, so half of it falls inside the
                        // item and is drawn over by it.
                        paint.setStrokeWidth(spacing);
                        c.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(), paint);
                    }
                }
            }

        }
    }
}

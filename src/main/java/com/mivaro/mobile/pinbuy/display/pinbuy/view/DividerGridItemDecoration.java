/*
 * Spaces grid items in a RecyclerView. getItemOffsets gives every item a 10dp bottom gap and a
 * 10dp right gap, except that items isLastColum places in the last column get no right gap; the
 * column test uses the span count from getSpanCount. onDraw paints a transparent drawable below
 * and to the right of each visible child, so the gaps show whatever is behind the list. The span
 * checks apply to GridLayoutManager and StaggeredGridLayoutManager; with any other layout manager
 * every item gets both gaps.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.home.util.Util;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A transparent color drawable shared by both draw passes; setBounds is called before each
     * draw, so no bounds carry over between children.
     */
    private Drawable mDivider;

    /**
     * Kept only to convert the 10dp gaps to pixels.
     */
    private Context mCtx;

    public DividerGridItemDecoration(Context ctx) {
        mCtx = ctx;
        mDivider = new ColorDrawable(Color.TRANSPARENT);//透明的分割线
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent,RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        // Returns -1 for layout managers other than the two grid kinds. The last-column and
        // last-row checks never reach their modulo in that case, because they test the same types
        // first.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // For each visible child, covers the band below it. It runs from the left margin edge to
        // past the right margin by the divider width, starts at the bottom margin, and is as tall
        // as the divider.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // For each visible child, covers the band to its right, spanning the child's full height
        // including its vertical margins.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private boolean isLastColum(RecyclerView parent, int pos, int spanCount,
                                int childCount) {
        // With vertical scrolling, a position ends its row when pos + 1 is a multiple of
        // spanCount; with spanCount 2 that is positions 1, 3 and 5. In a horizontal staggered
        // grid, positions at or past the item count rounded down to a multiple of spanCount are
        // last: 10 items with spanCount 3 round to 9, so only position 9 qualifies.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            if ((pos + 1) % spanCount == 0)// 如果最后一列
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)// 如果最后一列
                {
                    return true;
                }
            } else {

                childCount = childCount - childCount % spanCount;
                // 如果是最后一列，则不需要绘制右边
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        // Mirrors isLastColum. In a vertical grid, 7 items with spanCount 3 round down to 6, so
        // position 6 is in the last row. In a horizontal staggered grid, a position is last when
        // pos + 1 is a multiple of spanCount.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            childCount = childCount - childCount % spanCount;

            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;

                if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                    return true;
            } else {

                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's full item count rather than the visible child count, so the position
        // tests work on adapter positions.
        int childCount = parent.getAdapter().getItemCount();
        if (isLastColum(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0,
                    (int) Util.dp2Px(mCtx, 10));
        } else {
            outRect.set(0, 0,
                    (int) Util.dp2Px(mCtx, 10), (int) Util.dp2Px(mCtx, 10));
        }
    }


}

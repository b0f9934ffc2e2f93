/*
 * Sizes a RecyclerView grid to wrap its content and lets callers turn vertical scrolling off. It
 * measures one item and multiplies that size by the number of rows or columns. onMeasure walks
 * every adapter position and calls measureScrapChild, which writes into the shared
 * mMeasuredDimension array, then adds one item size for each new row. EXACTLY specs from the
 * parent override the computed size. Vertical scrolling stays disabled until setScrollEnable(true)
 * is called.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch array reused across measureScrapChild calls. Index 0 holds the width plus horizontal
     * margins and index 1 the height plus vertical margins. A failed measurement leaves the
     * previous values in place.
     */
    private int[] mMeasuredDimension = new int[2];

    /**
     * This State is created here and is not the State that onMeasure receives.
     */
    final RecyclerView.State mState =
            new RecyclerView.State();

    /**
     * Defaults to false, so a new manager does not scroll vertically.
     */
    private boolean isScrollEnable;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation,
                               boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        // Each call measures item 0, so every iteration yields the same size and only the number
        // of rows or columns affects the total.
        for (int i = 0; i < count; i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i,
                            View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);
            if (getOrientation() == GridLayoutManager.HORIZONTAL) {
                if (i % span == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                // A new row starts every span items: with 5 items and span 2, i = 0, 2 and 4 add
                // three item heights.
                if (i % span == 0) {
                    height = height + mMeasuredDimension[1];
                }
                // The cross-axis size is that of one measured item, not span times it.
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY changes the result. The AT_MOST and UNSPECIFIED cases keep the summed size
        // without clamping it to the spec's size, and falling through into them changes nothing.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        // With no items both dimensions stay 0 unless the specs are EXACTLY.
        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position,
                                   int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        if (position < getItemCount()) {

            try {
                // always measures the first item
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    // The child specs subtract the manager's padding and respect the item's own
                    // LayoutParams width and height.
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] =
                            view.getMeasuredWidth() + p.leftMargin +
                                    p.rightMargin;
                    measuredDimension[1] =
                            view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Gives the measured view back to the recycler so a later layout pass can
                    // reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the parent class's answer must be true, and the parent allows vertical
        // scrolling only in VERTICAL orientation.
        return isScrollEnable && super.canScrollVertically();
    }

    public void setScrollEnable(boolean isScrollEnable) {
        this.isScrollEnable = isScrollEnable;
    }
}

/*
 * Sets the spacing and background of a recommendation RecyclerView. getItemOffsets asks the
 * supplied adapter for each child's view type and pads only type 2 items, placing them in a left
 * or right column by whether their adapter position is even or odd. onDraw runs before the
 * children are drawn and fills a rectangle in the color_f7f7f7 colour behind each one.
 * RecyclerView calls both methods on every layout and draw pass, and the Paint is built once in
 * the constructor and reused.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.mypingou.adapter.MyCollectRecommendAdapter;

/**
 * Adds two-column spacing to items of view type 2 and paints a band of mPaint's colour behind
 * every attached child.
 */
public class CollectRecommendNoDataDecoration extends RecyclerView.ItemDecoration {

    private MyCollectRecommendAdapter mAdapter;

    private Context mContext;

    private Paint mPaint;

    public CollectRecommendNoDataDecoration(MyCollectRecommendAdapter adapter,
            Context context) {
        this.mAdapter = adapter;
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mContext.getResources().getColor(R.color.color_f7f7f7));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {

        // Without an adapter no offsets are set at all, so every item keeps zero spacing.
        if(mAdapter!=null){
            int position = parent.getChildAdapterPosition(view);
            int itemType = mAdapter.getItemViewType(position);
            if(itemType == 2){
                //----two col----//
                int margin = dip2px(mContext, 12);
                // Even positions go in the left column, with the outer margin on the left, and odd
                // positions go in the right column. This assumes the type 2 items start at an even
                // adapter position.
                if(position % 2 == 0){
                    outRect.left = margin;
                    outRect.right = 6;
                }else{
                    outRect.left= 6;
                    outRect.right = margin;
                }
                outRect.top = 12;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        // Each rectangle spans the parent's width between its paddings and the child's own top and
        // bottom, so the offset space added above a child is not inside it.
        int right = parent.getWidth() - parent.getPaddingRight();
        View view = null;
        for (int i = 0; i < childCount; i++) {
            view = parent.getChildAt(i);
            c.drawRect(left, view.getTop(), right, view.getBottom(), mPaint);
        }
    }

    private int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 12 dp at density 1.5 gives 18.5,
        // which becomes 18.
        return (int) (dpValue * density + 0.5f);
    }
}

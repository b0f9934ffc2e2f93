/*
 * Decorates the recommend list in two ways. Items of view type 2 get a 10-pixel horizontal gap, on
 * the left or the right depending on whether their adapter position is even or odd. Every attached
 * child except the first is painted over a rectangle in the color_f7f7f7 resource color, using one
 * anti-aliased paint shared across draws.
 */
package com.mivaro.mobile.pinbuy.business.recommend.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.recommend.adapter.RecommendAdapter;

public class RecommendDecoration extends RecyclerView.ItemDecoration {

    private RecommendAdapter mAdapter;
    private Context mContext;
    private Paint mPaint;

    public RecommendDecoration(RecommendAdapter adapter, Context context) {
        mAdapter = adapter;
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The paint is built once here and reused for every rectangle in onDraw, so drawing a
        // frame allocates nothing.
        mPaint.setColor(this.mContext.getResources().getColor(R.color.color_f7f7f7));
    }

    //重写getItemOffsets()方法，设置item每个Item之间的GAP值
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (mAdapter != null) {
            int position = parent.getChildAdapterPosition(view);
            //获取当前item的类型
            int type = mAdapter.getItemViewType(position);
            if (type == 2) {
                int GAP = 10;
                // Example: position 4 gets a left gap of 10 and position 5 a right gap of 10.
                // Parity counts every adapter position, so items of other types placed before them
                // change which side each item gets.
                if (position % 2 == 0) {
                    outRect.left = GAP;
                } else {
                    outRect.right = GAP;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 从第二个子项开始绘制背景色
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // i indexes the currently attached children, not adapter positions, so whichever child is
        // first on screen goes without a rectangle. Each rectangle spans the full padded width at
        // the child's height, so the side gaps from getItemOffsets are filled as well.
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getTop(), right, child.getBottom(), mPaint);
        }
    }
}

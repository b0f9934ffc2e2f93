/*
 * Adds spacing to, and paints behind, the items of the goods recommendation list. Items whose view
 * type is 2 get a 10 pixel gap on one side, chosen by whether their adapter position is even or
 * odd. A light grey rectangle is drawn behind the children across the list's inner width.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.GoodsRecommendAdapter;

public class FourRecommendDecoration extends RecyclerView.ItemDecoration{

    private GoodsRecommendAdapter mAdapter;
    private Context mContext;
    private Paint mPaint;

    public FourRecommendDecoration(GoodsRecommendAdapter adapter, Context context){
        this.mAdapter = adapter;
        this.mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(this.mContext.getResources().getColor(R.color.color_f7f7f7));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Without an adapter the view type cannot be looked up, so no offsets are added.
        if(this.mAdapter == null)
            return;

        //类型为2的item按奇偶位置增加左或右间隙
        int pos = parent.getChildAdapterPosition(view);
        int recommendType = this.mAdapter.getItemViewType(pos);

        switch(recommendType){
            case 2:
                // Position 4 gets a left gap and position 5 a right gap; the values are raw
                // pixels, not scaled for density.
                if(pos % 2 == 0) { //偶数位置
                    outRect.left = 10;
                }else{ //奇数位置
                    outRect.right = 10;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //从第二个子View起绘制背景
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // The index starts at 1 over the children currently attached, so the first visible child
        // gets no background, whatever its adapter position. onDraw paints beneath the item views.
        for (int i = 1; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final int top = child.getTop();
            final int bottom = child.getBottom();
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

}

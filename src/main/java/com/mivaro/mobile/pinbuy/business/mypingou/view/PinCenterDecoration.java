/*
 * Spaces the items of a RecyclerView by adapter view type and paints a colored band behind every
 * visible child. Type 3 items get equal side insets. Contiguous runs of type 2 items are laid out
 * as two columns, and which column an item lands in depends on the index where its run begins.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteradapter.MyPinCenterAdapter;

public class PinCenterDecoration extends RecyclerView.ItemDecoration {

    private MyPinCenterAdapter mAdapter;
    private Paint mPaint;
    private Context mContext;

    public PinCenterDecoration(MyPinCenterAdapter adapter, Context context) {
        super();
        mAdapter = adapter;
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mContext.getResources().getColor(R.color.normal));
    }

    /**
     * Overwritten on each offset pass for a type 2 item with the first index of that item's
     * contiguous type 2 run.
     */
    int tuijian_firstPosition = -1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mAdapter != null) {
            int position = parent.getChildAdapterPosition(view);
            int left;
            left = dip2px(mContext, 12);
            //添加间距
            if (mAdapter.getItemViewType(position) == 3) {
                outRect.left = left;
                outRect.right = left;
            }

            if (mAdapter.getItemViewType(position) == 2) {
                //记录"你可能喜欢"第一项的下标
                tuijian_firstPosition = position;
                // Walks back while the previous item is also type 2. Items sharing the run start's
                // parity form the left column. Example: a run starting at 5 puts 5 and 7 on the
                // left and 6 and 8 on the right.
                while (tuijian_firstPosition > 0
                        && mAdapter.getItemViewType(tuijian_firstPosition - 1) == 2) {
                    tuijian_firstPosition--;
                }
                //为推荐商品添加间距，每行两个
                if (tuijian_firstPosition != -1) {
                    //第一项的序号为偶数
                    if (tuijian_firstPosition % 2 == 0) {
                        //每行左：12 右：6
                        if (position % 2 == 0) {
                            // The inner gap 6 and the top gap 12 are raw pixels, while left is
                            // converted from dp.
                            outRect.left = left;
                            outRect.right = 6;
                        } else {
                            outRect.left = 6;
                            outRect.right = left;
                        }
                    } else {
                        //第一项的序号为奇数
                        if (position % 2 == 0) {
                            outRect.left = 6;
                            outRect.right = left;
                        } else {
                            outRect.left = left;
                            outRect.right = 6;
                        }
                    }
                    outRect.top = 12;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView calls onDraw before drawing the children, so these rects sit beneath the
        // items. Each rect spans the padded width but only its child's own height, not the child's
        // offsets.
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Every attached child gets a background rect.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getTop(), right, child.getBottom(), mPaint);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 12 dp at density 3 is 36.5, which truncates to
        // 36.
        return (int) (dpValue * scale + 0.5f);
    }

}

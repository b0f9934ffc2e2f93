/*
 * Item spacing for the grid of products a coupon can be used on. Only items of view type 4 get
 * offsets: the item in span 0 gets a full gap on its left and half on its right, the other span
 * the reverse, and each gets a full gap below. All other items get no offset. The gap is 6 dp,
 * converted to pixels once in the constructor.
 */
package com.mivaro.mobile.pinbuy.business.user.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.user.adapter.CouponSearchDoubleAdapter;

/**
 * 券可用商品列表的间距：两列商品（类型 4）左右各留半个间距、下方一个间距，占满一行的项不加间距。
 */
public class CouponDecoration extends RecyclerView.ItemDecoration {

    /**
     * The adapter view type of product items. Every other type is left without spacing.
     */
    private static final int TYPE_GOODS = 4;
    private static final int SPACE_DP = 6;

    private final int mSpace;

    /**
     * The page builds this before its adapter, so the list's current adapter is read at layout time.
     */
    public CouponDecoration(CouponSearchDoubleAdapter adapter, Context context) {
        // At density 3, 6 dp becomes 18 px.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, for example while it is being removed, gets zero
        // offsets, as does any non-product row.
        if (adapter == null || position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != TYPE_GOODS) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Assumes the list uses a GridLayoutManager, because the cast fails with any other layout
        // params.
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        if (spanIndex == 0) {
            // With an 18 px gap, the left column gets 18,0,9,18 and the right column 9,0,18,18, so
            // the two halves meet in an 18 px gutter that matches the outer edges.
            outRect.set(mSpace, 0, mSpace / 2, mSpace);
        } else {
            outRect.set(mSpace / 2, 0, mSpace, mSpace);
        }
    }
}

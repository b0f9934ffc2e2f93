/*
 * A RecyclerView holder that can collapse its item to zero size and later restore the width and
 * height the item had when the holder was created.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView.LayoutParams param;

    public MyRecyclerViewHolder(View itemView) {
        super(itemView);
        // Copies the item's layout params at construction, so the item view must already have
        // layout params then; later changes to its size are not reflected in this copy.
        param = new RecyclerView.LayoutParams(itemView.getLayoutParams());
    }

    public void setVisibility(boolean isVisible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {//显示
            params.height = param.height;
            params.width = param.width;
            itemView.setVisibility(View.VISIBLE);
        } else {//隐藏
            itemView.setVisibility(View.GONE);
            // The width and height are zeroed as well as the visibility set to GONE; showing the
            // item again restores the saved size.
            params.height = 0;
            params.width = 0;

        }
        itemView.setLayoutParams(params);
    }
}

/*
 * Holds a section header row that exposes the TextView tv_order_title, found once at construction,
 * and can collapse the whole row when it has nothing to show.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.otherorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 订单列表二级订单
 */

class OrderTitleHolder extends RecyclerView.ViewHolder {

    //订单title
    public TextView orderTitleTv;

    public OrderTitleHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView(){
        orderTitleTv = (TextView) itemView.findViewById(R.id.tv_order_title);
    }

    /**
     * Hiding sets GONE and also shrinks the layout params to 0 by 0, so the recycled row takes no
     * space; showing restores wrap-content height and full width. The item view is expected to
     * already carry RecyclerView.LayoutParams, as the cast requires.
     */
    public void setVisibility(boolean isVisible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}

/*
 * Holds one order-type row for a RecyclerView, looking up the TextView tv_order_desc once in the
 * constructor so the adapter can set its text, icon and click handling.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.otherorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 订单列表三级订单
 *
 */

class OrderDescHolder extends RecyclerView.ViewHolder {

    //订单描述
    public TextView orderDescTv;

    public OrderDescHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView(){
        orderDescTv = (TextView) itemView.findViewById(R.id.tv_order_desc);
    }
}

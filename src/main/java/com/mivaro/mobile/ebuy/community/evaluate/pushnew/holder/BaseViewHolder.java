/*
 * Passes the item view to RecyclerView.ViewHolder and adds no fields or methods of its own.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 发布评价图片列表的 Holder 基类
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

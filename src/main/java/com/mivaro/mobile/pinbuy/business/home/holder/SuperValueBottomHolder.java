/*
 * Holds a SuperValueItemBottomView as a RecyclerView row and keeps a typed reference to it.
 * bindView is empty, so an adapter can call it without passing any data.
 */
package com.mivaro.mobile.pinbuy.business.home.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemBottomView;

public class SuperValueBottomHolder extends RecyclerView.ViewHolder {

    private SuperValueItemBottomView mRecommendItemBottomView;

    public SuperValueBottomHolder(SuperValueItemBottomView itemView) {
        super(itemView);
        mRecommendItemBottomView = itemView;
    }

    public void bindView(){
        //只做item底部uiview，无需设置数据
    }
}

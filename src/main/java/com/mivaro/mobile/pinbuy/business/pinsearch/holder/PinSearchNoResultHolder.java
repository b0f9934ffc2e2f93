/*
 * Row holder for the empty search result state, wrapping a PinSearchNoResultItemView.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchNoResultItemView;

/**
 * @description: 搜索无结果
 */
public class PinSearchNoResultHolder extends RecyclerView.ViewHolder {
    private PinSearchNoResultItemView pinSearchNoResultItemView;

    public PinSearchNoResultHolder(PinSearchNoResultItemView itemView) {
        super(itemView);
        pinSearchNoResultItemView = itemView;

    }

    /**
     * Takes no item or position, so binding this row changes nothing on its view.
     */
    public void bindView() {

    }

}

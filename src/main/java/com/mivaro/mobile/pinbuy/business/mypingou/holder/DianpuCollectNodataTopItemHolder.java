/*
 * Wraps a DianpuNoDataTopItem view as a RecyclerView row holder, keeping a reference to it;
 * bindView takes no data and changes nothing on the view.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.mypingou.view.DianpuNoDataTopItem;

public class DianpuCollectNodataTopItemHolder extends RecyclerView.ViewHolder {
    private DianpuNoDataTopItem dianpuNoDataTopItem;

    public DianpuCollectNodataTopItemHolder(DianpuNoDataTopItem itemView) {
        super(itemView);
        this.dianpuNoDataTopItem = itemView;
    }

    public void bindView() {

    }

}

/*
 * Wraps a ProductCollectNoDataTopItem view as a RecyclerView row holder, keeping a reference to
 * it; bindView takes no data and changes nothing on the view.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.mypingou.view.ProductCollectNoDataTopItem;

public class CollectNodataTopItemHolder extends RecyclerView.ViewHolder {
    private ProductCollectNoDataTopItem productCollectNoDataTopItem;

    public CollectNodataTopItemHolder(ProductCollectNoDataTopItem itemView) {
        super(itemView);
        this.productCollectNoDataTopItem = itemView;
    }

    public void bindView() {

    }

}

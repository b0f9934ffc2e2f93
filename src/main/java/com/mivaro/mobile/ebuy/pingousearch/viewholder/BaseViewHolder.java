/*
 * RecyclerView holder that records the view type passed in by its creator alongside the item view.
 */
package com.mivaro.mobile.ebuy.pingousearch.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private int type;

    public BaseViewHolder(int type, View itemView) {
        super(itemView);
        this.type = type;
    }
}

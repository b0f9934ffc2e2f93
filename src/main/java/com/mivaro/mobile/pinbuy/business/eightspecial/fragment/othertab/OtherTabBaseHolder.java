/*
 * Abstract common type for the channel list's row holders, adding nothing to
 * RecyclerView.ViewHolder so one adapter can hold every row kind.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.othertab;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 频道页各类行的ViewHolder基类
 */
public abstract class OtherTabBaseHolder extends RecyclerView.ViewHolder {

    public OtherTabBaseHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Recycler view holder for the Cart4 recommend ad row; it exposes one container layout for callers
 * to fill.
 */
package com.mivaro.mobile.ebuy.transaction.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.transaction.R;

public class Cart4AdHolder extends RecyclerView.ViewHolder {

    public LinearLayout layoutContainer;

    public Cart4AdHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated row has no view with this id.
        layoutContainer = (LinearLayout) itemView.findViewById(R.id.layout_cart4_recommend_ad);
    }
}

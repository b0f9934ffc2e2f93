/*
 * Holder for a footer row; it binds no child views, only the item view.
 */
package com.mivaro.mobile.ebuy.transaction.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Cart4FooterHolder extends RecyclerView.ViewHolder {

    public Cart4FooterHolder(View itemView) {
        super(itemView);
    }
}

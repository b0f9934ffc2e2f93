/*
 * Holder for a divider row; it keeps only the item view it is given.
 */
package com.mivaro.mobile.ebuy.transaction.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Cart4DeviderHolder extends RecyclerView.ViewHolder{

    public Cart4DeviderHolder(View itemView) {
        super(itemView);
    }
}

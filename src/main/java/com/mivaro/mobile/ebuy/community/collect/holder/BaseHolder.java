/*
 * Base for the collection list's view holders; each subclass supplies its inflated row and fills
 * it from a MultipleItem in bind.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(MultipleItem item, int position);
}

/*
 * Inflates the item_collect_good_duang row layout for the collection list; bind sets nothing, so
 * the row always shows the layout exactly as inflated.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public class DuangHolder extends BaseHolder {

    public DuangHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_good_duang, parent, false));
    }

    @Override
    public void bind(MultipleItem item, int position) {
    }
}

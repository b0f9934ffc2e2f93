/*
 * Feeds announcement items to the rotating announcement view, turning each one into the display
 * model that view reads.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.custom.AutoSwitchADView;
import com.mivaro.mobile.ebuy.community.evaluate.model.AdItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.AdListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 把公告交给滚动公告栏；没有图标的公告按类型配图标（"2" 礼物，其余云钻）
 */
public class SwitchAdAdapter implements AutoSwitchADView.AdAdapter {

    private final List<AdItem> items;

    public SwitchAdAdapter(List<AdItem> items) {
        // A null list becomes empty, giving a count of 0. A non-null list is kept by reference, so
        // later changes to it show through getCount.
        this.items = items == null ? new ArrayList<AdItem>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdListInfo getItem(int position) {
        AdItem item = items.get(position);
        int icon = item.getIconRes();
        // An icon of 0 means none was set. Type "2" gets the gift icon; any other type, null
        // included, gets the other icon.
        if (icon == 0) {
            icon = "2".equals(item.getType()) ? R.drawable.comment_gift_icon : R.drawable.comment_zuan_icon;
        }
        return new AdListInfo().setTitleName(item.getTitle()).setActivityType(item.getType()).setPicId(icon);
    }
}

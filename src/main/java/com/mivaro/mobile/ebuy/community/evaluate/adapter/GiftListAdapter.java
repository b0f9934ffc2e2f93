/*
 * Lays out the courier gift strip so that four gifts fill the screen width. Each cell shows an
 * icon resource and a name.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递员评价页的礼物横向列表，一屏显示四个礼物
 */
public class GiftListAdapter extends BaseListAdapter<GiftItem> {

    private final int itemWidth;

    public GiftListAdapter(Context context, List<GiftItem> gifts, int screenWidth) {
        super(context, gifts);
        // This is integer division: a 1080 px screen gives 270 px cells, and so does a 1081 px
        // screen, leaving one pixel unused.
        this.itemWidth = screenWidth / 4;
    }

    public void setData(List<GiftItem> gifts) {
        setItems(gifts == null ? new ArrayList<GiftItem>() : gifts);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.eva_gift_list_item;
    }

    @Override
    protected void bindView(View view, int position) {
        // Children of an AbsListView need AbsListView.LayoutParams. The width is set again on each
        // bind, so recycled views keep the quarter width.
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void bindItem(View view, GiftItem gift, int position) {
        ((ImageView) view.findViewById(R.id.iv_gift_icon)).setImageResource(gift.getIconRes());
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.getName());
    }
}

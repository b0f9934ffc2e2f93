package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递员评价页的礼物横向列表，一屏显示四个礼物
 */
public class GiftListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int itemWidth;
    private List<GiftItem> gifts;

    public GiftListAdapter(Context context, List<GiftItem> gifts, int screenWidth) {
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts == null ? new ArrayList<GiftItem>() : gifts;
        this.itemWidth = screenWidth / 4;
    }

    public void setData(List<GiftItem> gifts) {
        this.gifts = gifts == null ? new ArrayList<GiftItem>() : gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftItem getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.eva_gift_list_item, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        GiftItem gift = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_gift_icon)).setImageResource(gift.getIconRes());
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.getName());
        return view;
    }
}

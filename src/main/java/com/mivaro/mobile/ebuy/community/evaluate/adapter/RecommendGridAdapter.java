package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表底部的推荐商品宫格：图片、名称和价格
 */
public class RecommendGridAdapter extends BaseAdapter {

    private final SuningBaseActivity activity;
    private List<CommentItem> items = new ArrayList<>();

    public RecommendGridAdapter(SuningBaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<CommentItem> items) {
        this.items = items == null ? new ArrayList<CommentItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CommentItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.eva_recommend_grid_item, parent, false);
        CommentItem item = getItem(position);
        Meteor.with(activity).loadImage(item.pictureUrl, (ImageView) view.findViewById(R.id.iv_recommend_pic),
                R.drawable.eva_default_backgroud);
        ((TextView) view.findViewById(R.id.tv_recommend_name)).setText(item.productName);
        ((TextView) view.findViewById(R.id.tv_recommend_price)).setText(
                activity.getString(R.string.cmuty_collect_renmingbistr, item.price));
        return view;
    }
}

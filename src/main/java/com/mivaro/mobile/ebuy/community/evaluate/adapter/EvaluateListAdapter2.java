package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员主页的评价列表：评价人、星级、内容和时间
 */
public class EvaluateListAdapter2 extends BaseAdapter {

    private final Context context;
    private List<EvaluateGroupItem> groups;

    public EvaluateListAdapter2(Context context, List<EvaluateGroupItem> groups, int screenWidth) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<EvaluateGroupItem>() : groups;
    }

    public void setData(List<EvaluateGroupItem> groups) {
        this.groups = groups == null ? new ArrayList<EvaluateGroupItem>() : groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public EvaluateGroupItem getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.eva_courier_review_item, parent, false);
        EvaluateGroupItem group = getItem(position);
        ((TextView) view.findViewById(R.id.tv_nick)).setText(group.nickName);
        ((RatingBar) view.findViewById(R.id.rb_score)).setRating(group.score);
        ((TextView) view.findViewById(R.id.tv_content)).setText(group.content);
        ((TextView) view.findViewById(R.id.tv_time)).setText(group.publishTime);
        return view;
    }
}

package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.CourierLabel;
import com.mivaro.mobile.ebuy.community.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 配送员收到的评价标签，每个带次数
 */
public class LabelAdapter extends BaseAdapter {

    private final Context context;
    private List<CourierLabel> labels;

    public LabelAdapter(Context context, List<CourierLabel> labels) {
        this.context = context;
        this.labels = labels == null ? new ArrayList<CourierLabel>() : labels;
    }

    public void setData(List<CourierLabel> labels) {
        this.labels = labels == null ? new ArrayList<CourierLabel>() : labels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public CourierLabel getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.eva_courier_label_item, parent, false);
        CourierLabel label = getItem(position);
        ((TextView) view.findViewById(R.id.tv_label)).setText(MessageFormat.format(
                context.getString(R.string.eva_courier_label_count), label.getLabelName(), label.getCount()));
        return view;
    }
}

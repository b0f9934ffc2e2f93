package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推手评价页可选的标签；点一个标签交给 OnItemClickListener，选中与否由它决定
 */
public class SetterLabelAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, SetterLabel label, int position);
    }

    private final Context context;
    private List<SetterLabel> labels;
    private OnItemClickListener onItemClickListener;

    public SetterLabelAdapter(Context context, List<SetterLabel> labels) {
        this.context = context;
        this.labels = labels == null ? new ArrayList<SetterLabel>() : labels;
    }

    public void setData(List<SetterLabel> labels) {
        this.labels = labels == null ? new ArrayList<SetterLabel>() : labels;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public SetterLabel getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.eva_setter_label_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_label)).setText(getItem(position).getLabelName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getItem(position), position);
                }
            }
        });
        return view;
    }
}

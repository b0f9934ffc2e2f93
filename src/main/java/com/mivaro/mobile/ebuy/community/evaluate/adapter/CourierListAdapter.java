package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员主页地图下的评价列表，地图正显示的那条标为选中
 */
public class CourierListAdapter extends BaseAdapter {

    private final Context context;
    private List<EvaluateItem2> items;
    private int selectedPosition;

    public CourierListAdapter(Context context, List<EvaluateItem2> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<EvaluateItem2>() : items;
    }

    public void setData(List<EvaluateItem2> items) {
        this.items = items == null ? new ArrayList<EvaluateItem2>() : items;
    }

    /**
     * 只有这一条保持选中，其余的取消
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = i == position;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EvaluateItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.eva_courier_list_item, parent, false);
        EvaluateItem2 item = getItem(position);
        TextView nickText = (TextView) view.findViewById(R.id.tv_nick);
        nickText.setText(item.nickName);
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.content);
        nickText.setTextColor(ContextCompat.getColor(context,
                item.selected ? R.color.color_ff6600 : R.color.eva_courier_text));
        view.setSelected(item.selected);
        return view;
    }
}

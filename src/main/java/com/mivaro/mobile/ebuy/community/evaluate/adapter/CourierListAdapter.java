/*
 * Lists a courier's reviews under the map and marks one row as selected. setSelectedPosition sets
 * the selected flag on every item, and bindItem turns that flag into an orange nickname and the
 * row's selected state.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员主页地图下的评价列表，地图正显示的那条标为选中
 */
public class CourierListAdapter extends BaseListAdapter<EvaluateItem2> {

    private final Context context;
    private int selectedPosition;

    public CourierListAdapter(Context context, List<EvaluateItem2> items) {
        super(context, items);
        this.context = context;
    }

    /**
     * A null list is replaced with an empty one, so the adapter never holds null.
     */
    public void setData(List<EvaluateItem2> items) {
        setItems(items == null ? new ArrayList<EvaluateItem2>() : items);
    }

    /**
     * 只有这一条保持选中，其余的取消
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // With 4 items and position 2, items 0, 1 and 3 become false and item 2 becomes true. A
        // position outside the range clears all of them.
        for (int i = 0; i < getCount(); i++) {
            getItem(i).selected = i == position;
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.eva_courier_list_item;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    @Override
    protected void bindItem(View view, EvaluateItem2 item, int position) {
        TextView nickText = (TextView) view.findViewById(R.id.tv_nick);
        nickText.setText(item.nickName);
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.content);
        nickText.setTextColor(ContextCompat.getColor(context,
                item.selected ? R.color.color_ff6600 : R.color.eva_courier_text));
        // Sets the row's selected state from the flag, so any state-list drawable in the row
        // layout follows it.
        view.setSelected(item.selected);
    }
}

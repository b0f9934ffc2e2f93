/*
 * Value grid for one filter attribute: the first collapsedCount values until expanded, then all of
 * them, with values highlighted when their value string appears in the checkValue map under the
 * model's field key. The map is shared with the caller and only read here, so a selection changed
 * elsewhere shows after the next notifyDataSetChanged. hasSelection answers from the same map
 * entry.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;
import java.util.Map;

/**
 * 筛选属性值网格：收起时只显示前几项，已选中的值高亮
 */
public class PinFilterAdapter extends BaseAdapter {
    private Context mContext;
    private PinFilterModel mModel;
    private Map<String, List<String>> mCheckValue;
    /**
     * Visible count while collapsed, chosen by the caller; with 6 and 9 values, 6 show collapsed
     * and 9 expanded.
     */
    private int mCollapsedCount;
    private boolean mExpanded;

    public PinFilterAdapter(Context context, PinFilterModel model, Map<String, List<String>> checkValue, int collapsedCount) {
        mContext = context;
        mModel = model;
        mCheckValue = checkValue;
        mCollapsedCount = collapsedCount;
    }

    public PinFilterModel getModel() {
        return mModel;
    }

    /**
     * Returns the same model as getModel.
     */
    public PinFilterModel getFilterModel() {
        return mModel;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * 该属性下是否有已选中的值
     */
    public boolean hasSelection() {
        // A selection is judged by the list's contents, so a field mapped to an empty list counts
        // as no selection.
        if (mModel == null || mCheckValue == null) {
            return false;
        }
        List<String> values = mCheckValue.get(mModel.field);
        return values != null && !values.isEmpty();
    }

    private boolean isChecked(PinFilterModel.ChannelFilterChildModel child) {
        if (child == null || mModel == null || mCheckValue == null) {
            return false;
        }
        List<String> values = mCheckValue.get(mModel.field);
        // Matching uses child.value, not the displayed valueDesc.
        return values != null && values.contains(child.value);
    }

    @Override
    public int getCount() {
        if (mModel == null || mModel.childFilterList == null) {
            return 0;
        }
        int size = mModel.childFilterList.size();
        return mExpanded ? size : Math.min(size, mCollapsedCount);
    }

    @Override
    public Object getItem(int position) {
        return getChildModel(position);
    }

    public PinFilterModel.ChannelFilterChildModel getChildModel(int position) {
        // The bounds check uses the full list size, not the visible count, so a position hidden
        // while collapsed still returns its value.
        if (mModel == null || mModel.childFilterList == null || position < 0 || position >= mModel.childFilterList.size()) {
            return null;
        }
        return mModel.childFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pin_search_grid_item, parent, false);
        }
        PinFilterModel.ChannelFilterChildModel child = getChildModel(position);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_pin_search_grid_item);
        // A null child, for a position outside the list, gives an empty, unhighlighted cell.
        textView.setText(child == null ? "" : child.valueDesc);
        textView.setSelected(isChecked(child));
        return convertView;
    }
}

/*
 * Category grid for the filter page: at most three categories while collapsed and all of them once
 * expanded, with the category whose id equals the current ci highlighted. updateData replaces both
 * the list and ci and redraws; the expanded state is kept across updates.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterCatModel;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

/**
 * 筛选页分类网格：收起时显示3个分类，当前分类高亮
 */
public class PinCategoryAdapter extends BaseAdapter {
    private static final int COLLAPSED_COUNT = 3;
    private Context mContext;
    private List<PinFilterCatModel> mCatList;
    private String mCi;
    private boolean mExpanded;

    public PinCategoryAdapter(Context context, List<PinFilterCatModel> catList, String ci) {
        mContext = context;
        mCatList = catList;
        mCi = ci;
    }

    public void updateData(List<PinFilterCatModel> catList, String ci) {
        mCatList = catList;
        mCi = ci;
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mCatList == null) {
            return 0;
        }
        // With 5 categories, 3 cells show collapsed and 5 expanded; a null list gives 0.
        return mExpanded ? mCatList.size() : Math.min(mCatList.size(), COLLAPSED_COUNT);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public PinFilterCatModel getCategory(int position) {
        // The bounds check uses the full list size, so a position hidden while collapsed still
        // returns its category.
        if (mCatList == null || position < 0 || position >= mCatList.size()) {
            return null;
        }
        return mCatList.get(position);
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
        PinFilterCatModel model = getCategory(position);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_pin_search_grid_item);
        textView.setText(model == null ? "" : model.name);
        // The comparison is exact string equality; a null category id highlights nothing.
        textView.setSelected(model != null && model.id != null && model.id.equals(mCi));
        return convertView;
    }
}

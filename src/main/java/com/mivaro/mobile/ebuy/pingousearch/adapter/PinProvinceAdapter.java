/*
 * Province list for the filter page that shows each province's name and highlights one row by
 * position. The highlighted index is whatever setSelectedPosition last set; it is not tied to the
 * province data, so a replaced or reordered list keeps the same index highlighted.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.List;

/**
 * 筛选页省份列表，选中的省份高亮
 */
public class PinProvinceAdapter extends BaseAdapter {
    private Context mContext;
    private List<Province> mProvinceList;
    /**
     * Starts at 0, so the first province is highlighted before any call; a value outside the list
     * highlights nothing.
     */
    private int mSelectedPosition;

    public PinProvinceAdapter(Context context, List<Province> provinceList) {
        mContext = context;
        mProvinceList = provinceList;
    }

    /**
     * Redraws at once so the old highlight is cleared and the new one drawn.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mProvinceList == null ? 0 : mProvinceList.size();
    }

    @Override
    public Object getItem(int position) {
        return getProvince(position);
    }

    public Province getProvince(int position) {
        if (mProvinceList == null || position < 0 || position >= mProvinceList.size()) {
            return null;
        }
        return mProvinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pin_search_word_item, parent, false);
        }
        Province province = getProvince(position);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_pin_search_word);
        textView.setText(province == null ? "" : province.getName());
        textView.setSelected(position == mSelectedPosition);
        return convertView;
    }
}

/*
 * City list for the filter page that shows each city's name and highlights the city whose PD code
 * equals the one returned by SearchUtils. A null list counts as empty, and lookups outside the
 * range give null and an empty row.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.service.location.model.City;

import java.util.List;

/**
 * 筛选页城市列表，当前所在城市高亮
 */
public class PinCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<City> mCityList;

    public PinCityAdapter(Context context, List<City> cityList) {
        mContext = context;
        mCityList = cityList;
    }

    @Override
    public int getCount() {
        return mCityList == null ? 0 : mCityList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public City getCity(int position) {
        if (mCityList == null || position < 0 || position >= mCityList.size()) {
            return null;
        }
        return mCityList.get(position);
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
        City city = getCity(position);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_pin_search_word);
        textView.setText(city == null ? "" : city.getName());
        // The current code is read again for every bound row, so a change to it shows on the next
        // redraw; a null entry is never highlighted.
        textView.setSelected(city != null && SearchUtils.getCityPdCode().equals(city.getPdCode()));
        return convertView;
    }
}

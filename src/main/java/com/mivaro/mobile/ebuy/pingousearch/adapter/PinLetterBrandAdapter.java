/*
 * Full brand list grouped by first letter: each row shows the brand name, and the first row of
 * each letter group also shows that letter as a header. Section lookups compare the first char of
 * sortLetter, so the list must already keep each letter's brands next to each other for one header
 * per group. Selected brands are read from the brand_Id_Name entry of the shared checkValue map.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinLetteBrandModel;
import com.mivaro.mobile.ebuy.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部品牌列表，按首字母分组；每组第一项显示字母，已选中的品牌高亮
 */
public class PinLetterBrandAdapter extends BaseAdapter {
    private Context mContext;
    private List<PinLetteBrandModel.LetterChildBean> mBrandList;
    private Map<String, List<String>> mCheckValue;

    public PinLetterBrandAdapter(Context context, PinLetteBrandModel brand, Map<String, List<String>> checkValue) {
        mContext = context;
        // A null model or null list becomes an empty list, so the other methods use mBrandList
        // without null checks.
        mBrandList = brand == null || brand.filterChildList == null
                ? new ArrayList<PinLetteBrandModel.LetterChildBean>() : brand.filterChildList;
        mCheckValue = checkValue;
    }

    public List<PinLetteBrandModel.LetterChildBean> getBrandList() {
        return mBrandList;
    }

    public PinLetteBrandModel.LetterChildBean getBrandItem(int position) {
        if (position < 0 || position >= mBrandList.size()) {
            return null;
        }
        return mBrandList.get(position);
    }

    /**
     * 位置所在分组的字母（字符值），越界返回-1
     */
    public int getSectionForPosition(int position) {
        PinLetteBrandModel.LetterChildBean bean = getBrandItem(position);
        if (bean == null || TextUtils.isEmpty(bean.sortLetter)) {
            return -1;
        }
        // Returns the char code, e.g. sortLetter "B" gives 66, which getPositionForSection
        // compares against.
        return bean.sortLetter.charAt(0);
    }

    /**
     * 以该字母开头的第一项位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so the first match wins; with letters A, A, B, section 'B'
        // gives position 2.
        for (int i = 0, size = mBrandList.size(); i < size; i++) {
            String letter = mBrandList.get(i).sortLetter;
            if (!TextUtils.isEmpty(letter) && letter.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mBrandList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBrandItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pin_search_letter_brand_item, parent, false);
        }
        PinLetteBrandModel.LetterChildBean bean = getBrandItem(position);
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_pin_search_brand_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_pin_search_word);
        // A header shows only on the first row of its letter: with letters A, A, B, positions 0
        // and 2 show a letter and position 1 does not. An empty sortLetter gives section -1, which
        // finds no row, so no header shows.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(bean.sortLetter);
        } else {
            letterView.setVisibility(View.GONE);
        }
        nameView.setText(bean.valueDesc);
        // The key is a fixed brand field name, not a field taken from a model.
        List<String> values = mCheckValue == null ? null : mCheckValue.get("brand_Id_Name");
        nameView.setSelected(values != null && values.contains(bean.value));
        return convertView;
    }
}

/*
 * Shows each product tag code in the list as a localized label, reusing recycled item views. A
 * null list counts as empty.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

/**
 * 商品标签：zy 自营，hwg 海外购，zyhwg 自营海外购，by 包邮
 */
public class FlowTagAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mTags;

    public FlowTagAdapter(Context context, List<String> tags) {
        mContext = context;
        mTags = tags;
    }

    @Override
    public int getCount() {
        return mTags == null ? 0 : mTags.size();
    }

    @Override
    public Object getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pin_search_tag_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_pin_search_tag)).setText(getTagLabel(mTags.get(position)));
        return convertView;
    }

    /**
     * Matching is exact and case-sensitive. Any other value, including null or an unknown code
     * such as "ZY", falls back to the by label.
     */
    private int getTagLabel(String tag) {
        if ("zy".equals(tag)) {
            return R.string.act_search_tag_zy;
        } else if ("hwg".equals(tag)) {
            return R.string.act_search_tag_hwg;
        } else if ("zyhwg".equals(tag)) {
            return R.string.act_search_tag_zyhwg;
        }
        return R.string.act_search_tag_by;
    }
}

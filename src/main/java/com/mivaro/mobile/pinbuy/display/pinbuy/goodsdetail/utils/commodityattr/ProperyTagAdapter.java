package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of one attribute row: a selected tag is drawn red, one with available 1 greyed out
 * and not selectable (FlowTagLayout ignores taps on disabled views).
 */
public class ProperyTagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TagInfo> mTags = new ArrayList<>();

    public ProperyTagAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the given tags instead of the present ones; the list's items are shared, so changes
     * to them show at the next notifyDataSetChanged.
     */
    public void onlyAddAll(List<TagInfo> tags) {
        mTags.clear();
        mTags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTags.size();
    }

    @Override
    public TagInfo getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        TagInfo tag = mTags.get(position);
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tag.getName());
        boolean enabled = tag.getAvailable() == 0;
        tv.setEnabled(enabled);
        tv.setSelected(enabled && tag.isSelect());
        tv.setTextColor(new ColorStateList(new int[][]{
                {-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}},
                new int[]{color(R.color.color_cacaca), color(R.color.color_ff5500), color(R.color.color_333333)}));
        return tv;
    }

    private int color(int id) {
        return mContext.getResources().getColor(id);
    }
}

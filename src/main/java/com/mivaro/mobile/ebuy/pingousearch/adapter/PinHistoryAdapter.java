/*
 * Search history list that shows each entry's history word in a recycled text row. The list is
 * held by reference, so the caller's changes to it appear after notifyDataSetChanged. A null list
 * counts as empty, and null or out-of-range entries show an empty string.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

/**
 * 搜索历史词列表
 */
public class PinHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<PinHistoryModel> mHistoryList;

    public PinHistoryAdapter(Context context, List<PinHistoryModel> historyList) {
        mContext = context;
        mHistoryList = historyList;
    }

    @Override
    public int getCount() {
        return mHistoryList == null ? 0 : mHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    /**
     * A lookup with a bounds check, shared by getItem and getView; it returns null instead of
     * throwing.
     */
    public PinHistoryModel getHistory(int position) {
        if (mHistoryList == null || position < 0 || position >= mHistoryList.size()) {
            return null;
        }
        return mHistoryList.get(position);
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
        PinHistoryModel model = getHistory(position);
        ((TextView) convertView.findViewById(R.id.tv_pin_search_word)).setText(model == null ? "" : model.getHistoryWord());
        return convertView;
    }
}

/*
 * Hot search word grid that shows each model's word field in the shared grid cell layout. A null
 * list counts as empty, and positions outside the list give null and an empty cell.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinHotWordModel;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

/**
 * 热搜词网格
 */
public class PinHotWordsAdapter extends BaseAdapter {
    private Context mContext;
    private List<PinHotWordModel> mHotList;

    public PinHotWordsAdapter(Context context, List<PinHotWordModel> hotList) {
        mContext = context;
        mHotList = hotList;
    }

    @Override
    public int getCount() {
        return mHotList == null ? 0 : mHotList.size();
    }

    @Override
    public Object getItem(int position) {
        return getHotWord(position);
    }

    /**
     * It returns null instead of throwing for positions outside the list.
     */
    public PinHotWordModel getHotWord(int position) {
        if (mHotList == null || position < 0 || position >= mHotList.size()) {
            return null;
        }
        return mHotList.get(position);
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
        // A model whose word is null reaches setText as null, which TextView shows as empty text.
        PinHotWordModel model = getHotWord(position);
        ((TextView) convertView.findViewById(R.id.tv_pin_search_grid_item)).setText(model == null ? "" : model.word);
        return convertView;
    }
}

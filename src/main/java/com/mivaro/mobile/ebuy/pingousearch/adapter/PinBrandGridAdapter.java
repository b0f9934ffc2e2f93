/*
 * Brand grid for one filter field: the first six brands while collapsed and all of them once
 * expanded, plus one trailing cell that opens the full brand list when expanded with more than
 * six. Highlighting reads the shared checkValue map under the model's field key; the grid only
 * reads the selection and never changes it. updateData replaces the list and the map but keeps
 * mModel, whose field still keys the lookup.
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
 * 筛选页品牌网格：收起时显示6个品牌，展开后显示全部并在末尾放“全部品牌”入口
 */
public class PinBrandGridAdapter extends BaseAdapter {
    /**
     * Brands visible while collapsed.
     */
    private static final int COLLAPSED_COUNT = 6;
    private Context mContext;
    private PinFilterModel mModel;
    private List<PinFilterModel.ChannelFilterChildModel> mChildList;
    private Map<String, List<String>> mCheckValue;
    private boolean mExpanded;
    private PinBrandGridClickListener mListener;

    public interface PinBrandGridClickListener {
        void onClickAllBrand();
    }

    public PinBrandGridAdapter(Context context, PinFilterModel model, Map<String, List<String>> checkValue) {
        mContext = context;
        mModel = model;
        // A null model gives a null list, which getCount treats as empty.
        mChildList = model == null ? null : model.childFilterList;
        mCheckValue = checkValue;
    }

    public void updateData(List<PinFilterModel.ChannelFilterChildModel> childList, Map<String, List<String>> checkValue) {
        mChildList = childList;
        mCheckValue = checkValue;
        notifyDataSetChanged();
    }

    public void setBrandGridClickListener(PinBrandGridClickListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        notifyDataSetChanged();
    }

    private int getBrandCount() {
        if (mChildList == null) {
            return 0;
        }
        // With 10 brands, 6 are visible collapsed and 10 expanded.
        return mExpanded ? mChildList.size() : Math.min(mChildList.size(), COLLAPSED_COUNT);
    }

    private boolean hasAllBrandEntry() {
        // With 10 brands expanded, the entry adds an 11th cell; with 6 or fewer brands, or while
        // collapsed, there is no entry.
        return mExpanded && mChildList != null && mChildList.size() > COLLAPSED_COUNT;
    }

    @Override
    public int getCount() {
        return getBrandCount() + (hasAllBrandEntry() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return getChildModel(position);
    }

    public PinFilterModel.ChannelFilterChildModel getChildModel(int position) {
        // Positions at or past the visible brand count return null; getView relies on this to
        // recognise the trailing all-brand cell at position getBrandCount().
        if (mChildList == null || position < 0 || position >= getBrandCount()) {
            return null;
        }
        return mChildList.get(position);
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
        TextView textView = (TextView) convertView.findViewById(R.id.tv_pin_search_grid_item);
        PinFilterModel.ChannelFilterChildModel child = getChildModel(position);
        if (child == null) {
            // “全部品牌”入口自己处理点击，不当作品牌选中
            textView.setText(R.string.act_search_all_brand);
            textView.setSelected(false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickAllBrand();
                    }
                }
            });
        } else {
            textView.setText(child.valueDesc);
            // A missing map, model or map entry for the field means no brand is highlighted.
            List<String> values = mCheckValue == null || mModel == null ? null : mCheckValue.get(mModel.field);
            textView.setSelected(values != null && values.contains(child.value));
            // Brand cells drop a click listener left over from a recycled all-brand cell and are
            // made non-clickable, so a tap goes to the grid's own item click handling.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }
}

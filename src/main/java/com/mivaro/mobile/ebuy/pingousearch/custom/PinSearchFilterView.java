/*
 * Builds a vertical stack of expandable filter rows, one PinSearchFilterItemView per
 * PinFilterModel, and runs them as an accordion. Opening or closing a row is reported to an outer
 * OnChannelFilterOpenListener, and every other row is then collapsed. Tapping a choice toggles its
 * value and its description under the model's field in two caller-owned maps, redraws that row's
 * grid and sends click statistics. Each row's tag holds its index, and both the collapse logic and
 * the statistics read it.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.pingousearch.adapter.PinFilterAdapter;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.util.PinFilterUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道搜索结果列表筛选View
 */
public class PinSearchFilterView extends LinearLayout implements PinSearchFilterItemView.OnItemFilterClickListener {

    /**
     * Selected values per filter field. This is the same map object that is passed to setData and
     * to every row adapter, so toggles here change the caller's map.
     */
    private Map<String, List<String>> mCheckValue;
    /**
     * Readable descriptions of the selections, keyed by the same field as mCheckValue and toggled
     * alongside it.
     */
    private Map<String, List<String>> mCheckDesc;
    private Context mContext;
    /**
     * Rows in display order. The index of each row in this list equals the Integer tag that
     * setData sets on it.
     */
    private List<PinSearchFilterItemView> mItemViews = new ArrayList<>();
    private OnChannelFilterOpenListener mListener;
    private PinSearchParam mSearchParam;

    public PinSearchFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PinSearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchFilterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Vertical orientation stacks the rows. Full width with wrap-content height lets the view grow
     * as rows are added.
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Closes the grid of each row whose list index differs from the given row's tag and leaves the
     * given row as it is. The tag must be an Integer, as setData sets it.
     */
    public void closeOtherFilterView(PinSearchFilterItemView itemView) {
        int index = (int) itemView.getTag();
        if (mItemViews != null && !mItemViews.isEmpty()) {
            int size = mItemViews.size();
            for (int i = 0; i < size; i++) {
                PinSearchFilterItemView otherItemView = mItemViews.get(i);
                if (index != i) {
                    otherItemView.closeFilterGrid();
                }
            }
        }

    }

    /**
     * Rebuilds all rows from scratch. Clearing both mItemViews and the child views first keeps
     * repeated calls from stacking duplicate rows. A null or empty datas leaves the view empty.
     * With three models, the rows get tags 0, 1 and 2 and are added top to bottom.
     */
    public void setData(List<PinFilterModel> datas, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc, PinSearchParam searchParam) {
        mItemViews.clear();
        removeAllViews();

        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        mSearchParam = searchParam;
        if (datas != null && datas.size() > 0) {
            int len = datas.size();
            for (int i = 0; i < len; i++) {
                PinFilterModel filterModel = datas.get(i);
                PinSearchFilterItemView itemView = new PinSearchFilterItemView(mContext);
                itemView.setTitle(filterModel.fieldDesc);
                PinFilterAdapter adapter = new PinFilterAdapter(mContext, filterModel, mCheckValue, 3);
                itemView.setAdapter(adapter);
                itemView.setTag(i);
                itemView.setOnItemFilterClickListener(this);
                itemView.setOnChannelFilterItemOpenListener(itemExpandListener);
                mItemViews.add(itemView);
                addView(itemView);
            }
        }
    }

    /**
     * 筛选子项展开与收起，通知外部接口
     */
    private PinSearchFilterItemView.OnChannelFilterItemOpenListener itemExpandListener = new PinSearchFilterItemView.OnChannelFilterItemOpenListener() {
        // With no rows there is nothing to report or close. Otherwise the outer listener is told
        // first, and then every other row is collapsed so at most one row stays open.
        @Override
        public void onFilterItemOpen(PinSearchFilterItemView filterItemVi, PinFilterModel pinFilterModel) {
            if (mItemViews == null || mItemViews.isEmpty())
                return;
            if (mListener != null) {
                mListener.onFiterOpen(PinSearchFilterView.this, pinFilterModel);
            }
            closeOtherFilterView(filterItemVi);
        }

        // Uses the same order as on open: report to the outer listener, then collapse all other
        // rows.
        @Override
        public void onFilterItemClose(PinSearchFilterItemView filterItemVi, PinFilterModel pinFilterModel) {
            if (mItemViews == null || mItemViews.isEmpty())
                return;
            if (mListener != null) {
                mListener.onFiterClose(PinSearchFilterView.this, pinFilterModel);
            }
            closeOtherFilterView(filterItemVi);

        }
    };

    /**
     * 展开式筛选项展开与收起回调接口
     */
    public interface OnChannelFilterOpenListener {
        void onFiterOpen(PinSearchFilterView view, PinFilterModel filterModel);

        void onFiterClose(PinSearchFilterView view, PinFilterModel filterModel);
    }

    /**
     * Finds the tapped choice through the grid's adapter: posi selects the child model, whose
     * value and description are toggled under the parent model's field key. For example, tapping
     * the second choice in the row tagged 1 sends statistics with row 1 and position 1.
     */
    @Override
    public void onItemFilterClick(AdapterView<?> parent, View view, int posi, long id, PinSearchFilterItemView filterItemView) {
        PinFilterAdapter adapter = (PinFilterAdapter) parent.getAdapter();
        PinFilterModel filterModel = adapter.getFilterModel();
        PinFilterModel.ChannelFilterChildModel filterChildModel = adapter.getChildModel(posi);
        String value = filterChildModel.value;
        String valueDesc = filterChildModel.valueDesc;
        String field = filterModel.field;
        PinFilterUtils.toggleFilterValue(field, value, mCheckValue);
        PinFilterUtils.toggleFilterValue(field, valueDesc, mCheckDesc);
        // Redraws the grid so the toggled selection shows.
        adapter.notifyDataSetChanged();
        if (filterItemView != null) {
            filterItemView.changeImgArrow();
        }
        //上报用户打点行为
        if (filterItemView.getTag() != null) {
            final int pos = (int) filterItemView.getTag();
            SearchStatistics.sendFilterAttrClick(filterModel.fieldDesc, valueDesc, mSearchParam, pos, posi);
            // With a keyword the click is logged against the keyword, otherwise against mCi, and
            // each case uses its own page label.
            if (mSearchParam != null) {
                if (!TextUtils.isEmpty(mSearchParam.mKeyWord)) {
                    SearchStatistics.sendComClick6(valueDesc, "lpgpdfilterPages", "attr", "choose", mSearchParam.mKeyWord, "");
                } else {
                    SearchStatistics.sendComClick6(valueDesc, "lpgpdfilterPagel", "attr", "choose", mSearchParam.mCi, "");
                }
            }
        }

    }

    public List<PinSearchFilterItemView> getFilterViews() {
        return mItemViews;
    }

    /**
     * Collapses every row. Unlike closeOtherFilterView, no row is kept open.
     */
    public void closeAllFilterView() {
        if (mItemViews != null && !mItemViews.isEmpty()) {
            int size = mItemViews.size();
            for (int i = 0; i < size; i++) {
                PinSearchFilterItemView otherItemView = mItemViews.get(i);
                otherItemView.closeFilterGrid();
            }
        }
    }

    /**
     * Replaces any earlier listener. With null, open and close events are not reported.
     */
    public void setOnChannelFilterOpenListener(OnChannelFilterOpenListener listener) {
        mListener = listener;
    }
}

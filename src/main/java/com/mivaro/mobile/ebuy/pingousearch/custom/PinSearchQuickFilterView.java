/*
 * A strip of up to four filter tabs above the list with a grid that opens below to show one tab's
 * values. The view holds references to four caller-owned maps: committed selections (check) and
 * working copies (temp), each as value and description maps keyed by field. Opening a tab copies
 * committed into temp, grid clicks toggle entries in temp, and closing with discard copies
 * committed back over temp, so only the confirm path leaves grid edits in place. setMoreFilterData
 * must run before any tab exists; it builds the tabs and refreshes their selected state, and the
 * listener hears every open and every real close.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinFilterAdapter;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.util.PinFilterUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 品类浏览时列表上方的快捷筛选：一排筛选项，点开后在下方展开该项的属性值，
 * 选择记在临时条件里，点确定才生效
 */
public class PinSearchQuickFilterView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Caps the tab row; filters after the fourth get no tab.
     */
    private static final int MAX_TAB_COUNT = 4;
    private LinearLayout mTabLayout;
    private View mMenuLayout;
    private MyGridView mMenuGrid;
    private List<TextView> mTabViews = new ArrayList<>();
    private List<PinFilterModel> mFilterList;
    /**
     * Committed value lists per field; a tab counts as active when its list here is non-empty.
     */
    private Map<String, List<String>> mCheckValue;
    private Map<String, List<String>> mCheckDesc;
    /**
     * Working copies edited while a menu is open; they are the caller's own map objects, so edits
     * land in the caller's maps.
     */
    private Map<String, List<String>> mTempValue;
    private Map<String, List<String>> mTempDesc;
    private PinFilterAdapter mMenuAdapter;
    /**
     * Index of the tab whose menu is open, or -1 when closed.
     */
    private int mOpenIndex = -1;
    private OnChannelQuikFilterClickListener mListener;

    public interface OnChannelQuikFilterClickListener {
        void onClickQuickFilterTab(int pVisibility);

        void onClickQuickFilterConfirm();
    }

    public PinSearchQuickFilterView(Context context) {
        super(context);
        init(context);
    }

    public PinSearchQuickFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchQuickFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_pin_search_quick_filter, this);
        mTabLayout = (LinearLayout) findViewById(R.id.layout_pin_quick_filter_tabs);
        mMenuLayout = findViewById(R.id.layout_pin_quick_filter_menu);
        mMenuGrid = (MyGridView) findViewById(R.id.grid_view_pin_quick_filter);
        mMenuGrid.setOnItemClickListener(this);
        findViewById(R.id.tv_pin_quick_filter_confirm).setOnClickListener(this);
    }

    public void setOnChannelQuikFilterClickListener(OnChannelQuikFilterClickListener listener) {
        mListener = listener;
    }

    public void setMoreFilterData(List<PinFilterModel> filterList, Map<String, List<String>> checkValue,
                                  Map<String, List<String>> checkDesc, Map<String, List<String>> tempValue,
                                  Map<String, List<String>> tempDesc, PinSearchParam param) {
        mFilterList = filterList;
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        mTempValue = tempValue;
        mTempDesc = tempDesc;
        mTabLayout.removeAllViews();
        mTabViews.clear();
        // A null list builds no tabs: with seven filters only the first four appear.
        int count = filterList == null ? 0 : Math.min(filterList.size(), MAX_TAB_COUNT);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(filterList.get(i).fieldDesc);
            // The tab index is stored as the tag so onClick can tell tabs from the confirm button
            // and find the filter.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Zero width with weight 1 gives every tab an equal share of the row.
            mTabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabViews.add(tab);
        }
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < mTabViews.size(); i++) {
            List<String> values = mCheckValue == null ? null : mCheckValue.get(mFilterList.get(i).field);
            // A tab is highlighted while its menu is open or when it has at least one committed
            // value.
            mTabViews.get(i).setSelected(i == mOpenIndex || (values != null && !values.isEmpty()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pin_quick_filter_confirm) {
            // Closes without restoring temp from the committed maps, so the grid edits stay in the
            // temp maps for the confirm handling.
            closeFilterMenu(false);
            if (mListener != null) {
                mListener.onClickQuickFilterConfirm();
            }
        } else if (v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            // Tapping the already open tab closes it and discards its edits; tapping another tab
            // opens that one instead.
            if (index == mOpenIndex) {
                closeFilterMenu(true);
            } else {
                openFilterMenu(index);
            }
        }
    }

    private void openFilterMenu(int index) {
        // Every open restarts from the committed selection, so switching from one open tab
        // directly to another drops the first tab's unconfirmed edits.
        PinFilterUtils.copyFilterMap(mCheckValue, mTempValue);
        PinFilterUtils.copyFilterMap(mCheckDesc, mTempDesc);
        mOpenIndex = index;
        mMenuAdapter = new PinFilterAdapter(getContext(), mFilterList.get(index), mTempValue, Integer.MAX_VALUE);
        mMenuGrid.setAdapter(mMenuAdapter);
        mMenuLayout.setVisibility(VISIBLE);
        refreshTabs();
        if (mListener != null) {
            mListener.onClickQuickFilterTab(VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions with no child model are ignored.
        PinFilterModel.ChannelFilterChildModel child = mMenuAdapter.getChildModel(position);
        if (child != null) {
            String field = mMenuAdapter.getModel().field;
            // Value and description are toggled under the same field so the two temp maps change
            // together.
            PinFilterUtils.toggleFilterValue(field, child.value, mTempValue);
            PinFilterUtils.toggleFilterValue(field, child.valueDesc, mTempDesc);
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收起展开的属性值；discard为true时丢弃未确定的选择
     */
    public void closeFilterMenu(boolean discard) {
        if (discard && mCheckValue != null) {
            PinFilterUtils.copyFilterMap(mCheckValue, mTempValue);
            PinFilterUtils.copyFilterMap(mCheckDesc, mTempDesc);
        }
        // Read before the index is reset so the listener hears GONE only when a menu was actually
        // open; closing an already closed view fires nothing.
        boolean wasOpen = getFilterOpen();
        mOpenIndex = -1;
        mMenuLayout.setVisibility(GONE);
        refreshTabs();
        if (wasOpen && mListener != null) {
            mListener.onClickQuickFilterTab(GONE);
        }
    }

    public boolean getFilterOpen() {
        return mOpenIndex >= 0;
    }

    /**
     * 标题栏收起后筛选条位于顶部，带阴影
     */
    public void setFilterOnTop(boolean onTop) {
        // Elevation is 2dp when on top and 0 otherwise.
        ViewCompat.setElevation(this, onTop ? DimenUtils.dip2px(getContext(), 2) : 0);
    }
}

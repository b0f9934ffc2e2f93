/*
 * Looks up the result page's views once from the activity and keeps them in public fields, and
 * wires the sort view and the back-to-top button to the activity as their listener. The activity's
 * content view must already be set when this runs, because each lookup goes through findViewById
 * and the listener setup dereferences two of the results.
 */
package com.mivaro.mobile.ebuy.pingousearch.ui;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.pingousearch.custom.DrawerLayout;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinLoadMoreRecycleView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchHeadView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchNoResultView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchPageNumView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchQuickFilterView;
import com.mivaro.mobile.ebuy.pingousearch.custom.PinSearchSortView;
import com.mivaro.mobile.ebuy.search.R;

/**
 * 搜索结果页的view
 */
public class PinSearchViewHolder {
    /**
     * Right-side filter drawer of the page.
     */
    public DrawerLayout mDrawerLayout;
    public View mTitleFilterLayout;
    public View mTitleLayout;
    public PinSearchHeadView mHeadView;
    public PinSearchSortView mSortView;
    /**
     * Quick filter strip above the list.
     */
    public PinSearchQuickFilterView mMoreFilterView;
    /**
     * Paging product list.
     */
    public PinLoadMoreRecycleView mRecycleView;
    public PinSearchNoResultView mNoResultLayout;
    public PinSearchPageNumView mShowPageView;
    public ImageView mImgBackTop;
    /**
     * View looked up by id only; nothing is set on it here.
     */
    public View mViewOutSide;

    /**
     * The activity must serve as both the sort click listener and a View.OnClickListener, since it
     * is passed as both below.
     */
    public PinSearchViewHolder(PinSearchResultActivity activity) {
        mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout_pin_search);
        mTitleFilterLayout = activity.findViewById(R.id.layout_pin_search_title_filter);
        mTitleLayout = activity.findViewById(R.id.layout_pin_search_title);
        mHeadView = (PinSearchHeadView) activity.findViewById(R.id.view_pin_search_head);
        mSortView = (PinSearchSortView) activity.findViewById(R.id.view_pin_search_sort);
        mMoreFilterView = (PinSearchQuickFilterView) activity.findViewById(R.id.view_pin_search_quick_filter);
        mRecycleView = (PinLoadMoreRecycleView) activity.findViewById(R.id.recycle_view_pin_search);
        mNoResultLayout = (PinSearchNoResultView) activity.findViewById(R.id.view_pin_search_no_result);
        mShowPageView = (PinSearchPageNumView) activity.findViewById(R.id.view_pin_search_page_num);
        mImgBackTop = (ImageView) activity.findViewById(R.id.img_channel_search_back_top);
        mViewOutSide = activity.findViewById(R.id.view_pin_search_outside);
        // Runs after all lookups; a missing sort view or back-top image in the layout fails here.
        mSortView.setOnChannelSortClickListener(activity);
        mImgBackTop.setOnClickListener(activity);
    }
}

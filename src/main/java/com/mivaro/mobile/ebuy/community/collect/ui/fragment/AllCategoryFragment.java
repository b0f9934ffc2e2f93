/*
 * Adds a goods-type filter popup on top of the base collect list for the "all" tab. showFilterMenu
 * opens the popup with the last chosen keyword and sortType and registers this fragment as the
 * selection listener. onTypeSelected stores the new choice and reloads page one with it. refresh
 * and onFirstLoad share the resetPending flag, so the first load after a refresh keeps the current
 * filter, while any other first load clears it.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.ebuy.community.collect.filter.GoodsTypePopup;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CTabLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 全部商品分类收藏夹
 * 在普通收藏夹的基础下新增了筛选功能
 */

public class AllCategoryFragment extends CategoryFragment
        implements GoodsTypePopup.OnTypeSelectedListener {

    /**
     * 商品分类筛选菜单
     */
    private GoodsTypePopup dataSource;
    /**
     * 记录商品的二级分类
     */
    private String keyword;
    private String sortType;

    /**
     * 刷新后首次加载时是否保留当前的筛选项
     */
    private boolean resetPending;

    /**
     * The "all" tag makes the base class enable pull-up loading, use a page size of 20 and fetch
     * coupon info on first load.
     */
    public static AllCategoryFragment newInstance() {
        Bundle arguments = new Bundle();
        arguments.putString("tag", "all");
        AllCategoryFragment fragment = new AllCategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Set after super.refresh() has reloaded, so the next onFirstLoad keeps the filter instead
        // of blanking it.
        resetPending = true;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The popup is built from the host activity; until initView runs, dataSource is null and
        // showFilterMenu does nothing.
        dataSource = new GoodsTypePopup(getCollectActivity());
    }

    public void showFilterMenu(View tabStrip, CTabLayout.Tab listener) {
        if (dataSource != null) {
            StatisticsTools.setClickEvent("18000014");
            StatisticsTools.setSPMClick("WRY",
                    "14", "001", null, null);
            dataSource.show(tabStrip, keyword, sortType, listener);
            dataSource.setSelectListener(this);

            // Leaves edit mode and unchecks items, because the list is about to be replaced by
            // filtered results.
            resetSelection();
        }
    }

    @Override
    public void onTypeSelected(String secondTab, String filter) {
        resetSelection();
        keyword = secondTab;
        sortType = filter;
        // "stock" asks for 60 items per page and any other filter for 20; the base class compares
        // result sizes with this page size to decide whether more pages exist.
        if ("stock".equals(filter)) {
            offset = 1;
            requestCollect(query.withCurrentPage(1).withFilter(filter).withPageSize(60)
                    .withSecondTab(secondTab));
        } else {
            offset = 1;
            requestCollect(query.withCurrentPage(1).withFilter(filter).withPageSize(20)
                    .withSecondTab(secondTab));
        }
    }

    @Override
    protected void onFirstLoad() {
        offset = 1;
        query.withCurrentPage(1);
        if (!resetPending) {
            query.withFilter("").withSecondTab("");
        } else {
            //刷新后保留当前的筛选项
            resetPending = false;
        }
        super.onFirstLoad();
    }
}

/*
 * Holds the refresh and load-more callback interfaces for the pull-to-refresh list; the private
 * constructor keeps the holder itself from being created.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.view.View;
import android.widget.AbsListView;

/**
 * 下拉刷新列表（CListView）的回调接口
 */
public final class XListView {

    private XListView() {
    }

    /**
     * 下拉刷新与加载更多
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 列表滚动监听，头部滚动时另行回调 onScrolling
     */
    public interface LoadMoreListener extends AbsListView.OnScrollListener {
        void onFooterClick(View footer);

        /**
         * An empty default, so implementers override it only if they react to header scrolling.
         */
        default void onScrolling(View view) {
        }
    }
}

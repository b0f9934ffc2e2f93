/*
 * A ListAdapter that also pages its own data: loadCurrentPage reports through the listener given
 * to setOnLoadCompletedListener, and the footer calls switch the list footer between hidden,
 * loading and retry.
 */
package com.mivaro.mobile.cshop.widget.pullrefesh;

import android.widget.ListAdapter;

/**
 * 上拉加载更多列表(PullUpLoadListView)的适配器：按页加载数据并控制列表脚布局
 */
public interface LoadMoreAdapter extends ListAdapter {

    void setOnLoadCompletedListener(PullUpLoadListView.LoadCompletedListener loadCompletedListener);

    boolean isFooterHidden();

    void hideFooter();

    void showFooterRetry();

    void showFooterLoading();

    int getStartPage();

    void destroy();

    boolean isDestroyed();

    /**
     * 加载当前页，完成后通过LoadCompletedListener回调
     */
    void loadCurrentPage();

    void notifyDataChanged();
}

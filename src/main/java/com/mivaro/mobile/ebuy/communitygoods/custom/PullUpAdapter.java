/*
 * ListAdapter contract used by EvaPullUpLoadListView for paging, footer states, applying pending
 * data and cancellation.
 */
package com.mivaro.mobile.ebuy.communitygoods.custom;

import android.widget.ListAdapter;

public interface PullUpAdapter extends ListAdapter {

    void applyPendingData();

    void setOnLoadCompletedListener(EvaPullUpLoadListView.OnLoadCompletedListener listener);

    void hideFooter();

    void showFooterRetry();

    void showFooterLoading();

    int getFirstPage();

    void release();

    boolean isCanceled();

    boolean isFooterHidden();

    void loadNextPage();
}

/*
 * Contract for a ListAdapter that loads its rows page by page for PullUploadListViewOrder: it
 * reports each page's result to the listener it is given, can be cancelled, and draws its own
 * footer loading and retry rows.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter;

import android.widget.ListAdapter;

public interface SubListAdapter extends ListAdapter {
    void setOnLoadCompletedListener(PullUploadListViewOrder.OnLoadCompletedListener listener);

    void loadPage();

    void cancelLoad();

    boolean isCancelLoad();

    void showLoadingView();

    void showRetryView();

    void hideLoadRetryView();

    boolean isRetryLoadInvisible();

    int getLoadPageNum();

    int getFirstPageNum();

    boolean hasMore();

    void notifyDataSetChanged();
}

/*
 * Turns the list's pull gestures into page requests: refresh restarts at page 1 and drops cached
 * independent prices, load-more asks for the next page. Both skip the full loading view and set
 * the flags the result handler reads.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;

class ListViewListener implements XListView.IXListViewListener {

    final InviteNewActivity activity;

    ListViewListener(InviteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isShowLoadView = false;
        activity.isOnRefresh = true;
        activity.isOnLoadMore = false;
        activity.dataPage = 1;
        if (activity.adapter != null) {
            activity.adapter.clearIndPrice();
        }
        if (activity.adapterNoAds != null) {
            activity.adapterNoAds.clearIndPrice();
        }
        activity.getInviteNewData();
    }

    @Override
    public void onLoadMore() {
        activity.isShowLoadView = false;
        activity.isOnRefresh = false;
        activity.isOnLoadMore = true;
        activity.dataPage++;
        activity.getInviteNewData();
    }
}

package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView;

class GroupDetailActivity$2 implements PullLoadMoreScrollView.OnRefreshScrollViewListener {
    final GroupDetailActivity this$0;

    GroupDetailActivity$2(GroupDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView.OnRefreshScrollViewListener
    public void onRefresh() {
        // Pull-to-refresh reloads the page through the same path used after login and city change.
        this.this$0.reFreshData();
    }
}

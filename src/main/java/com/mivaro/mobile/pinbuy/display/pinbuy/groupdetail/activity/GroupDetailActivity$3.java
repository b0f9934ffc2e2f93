package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListViewFooter;

class GroupDetailActivity$3 implements PullLoadMoreScrollView.OnScrollToBottomListener {
    final XListViewFooter val$footerView;
    final GroupDetailActivity this$0;

    GroupDetailActivity$3(GroupDetailActivity this$0, XListViewFooter xListViewFooter) {
        this.this$0 = this$0;
        this.val$footerView = xListViewFooter;
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView.OnScrollToBottomListener
    public void onScrollBottomListener(boolean scrolToBottom) {
        // Nothing loads while no sale page is selected.
        if (scrolToBottom && this.this$0.currentSalePage != null) {
            SuningLog.e("#----------", "to load more");
            // mPullLoading stops onLoadMore from firing again while a load is running. Until the
            // flag is reset, no further load starts.
            if (!this.this$0.svPullLoadMore.mPullLoading) {
                this.this$0.svPullLoadMore.mPullLoading = true;
                this.val$footerView.setState(2);
                this.this$0.currentSalePage.onLoadMore();
            }
        }
    }
}

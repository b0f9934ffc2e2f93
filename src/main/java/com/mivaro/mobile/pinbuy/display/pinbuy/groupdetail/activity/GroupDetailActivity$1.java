/*
 * Click handler that makes the goods share icon visible. Once the group detail data has loaded, it
 * also asks the presenter to show the share panel with the activity's current quota, share switch
 * and source.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.view.View;

class GroupDetailActivity$1 implements View.OnClickListener {
    final GroupDetailActivity this$0;

    GroupDetailActivity$1(GroupDetailActivity groupDetailActivity) {
        this.this$0 = groupDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.this$0.mGoodsShareIv.setVisibility(0);
        if (this.this$0.mDetailBean != null) {
            this.this$0.mGroupDetailPresenter.toShowShare(this.this$0, this.this$0.mDetailBean, this.this$0.mGroupQuota, this.this$0.shareWxSwitch, 3, this.this$0.mIndSource);
        }
    }
}

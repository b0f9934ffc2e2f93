package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;

class GroupDetailActivity$8 implements SuningNetTask.OnResultListener {
    final GroupDetailActivity this$0;

    GroupDetailActivity$8(GroupDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            // Kept on the activity for the red-packet share. A failed request leaves
            // mShareRedPocketAds as it was.
            this.this$0.mShareRedPocketAds = (AdsLanjie) result.getData();
        }
    }
}

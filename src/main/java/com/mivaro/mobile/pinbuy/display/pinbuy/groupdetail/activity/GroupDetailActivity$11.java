package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

class GroupDetailActivity$11 implements SuningNetTask.OnResultListener {
    final GroupDetailActivity this$0;

    GroupDetailActivity$11(GroupDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            // GroupDetailActivity$14 measures its countdown against systime and skips the
            // countdown while it is -1. A failed call leaves systime unchanged.
            this.this$0.systime = ((Long) result.getData()).longValue();
        }
    }
}

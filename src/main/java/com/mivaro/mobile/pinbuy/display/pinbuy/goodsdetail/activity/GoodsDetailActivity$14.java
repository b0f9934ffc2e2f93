package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

class GoodsDetailActivity$14 implements SuningNetTask.OnResultListener {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$14(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A successful result carries the act ID as a String. An empty ID goes to PinGo and closes
     * this screen. A failed or null result does nothing.
     */
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            this.activity.actId = (String) result.getData();
            if (!TextUtils.isEmpty(this.activity.actId)) {
                this.activity.accessInitData();
            } else {
                this.activity.toPinGo();
                this.activity.finish();
            }

        }
    }
}

package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback;

class GroupDetailActivity$15 implements IGoodsDetailCallback {
    final GroupDetailActivity this$0;

    GroupDetailActivity$15(GroupDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback
    public Bundle onGetDataListener(int tag, Bundle info) {
        // The caller always gets an empty Bundle, whatever the tag.
        return new Bundle();
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback
    public void onCallBackListener(int tag, Bundle info) {
        switch (tag) {
            // Only tag 1001 is acted on. Every other tag is ignored.
            case 1001:
                SuningLog.e("------", "do onCallBackListener");
                changeCity();
                return;
            default:
                return;
        }
    }

    private void changeCity() {
        // Page data is reloaded first, then the receiver city text is refreshed.
        this.this$0.reFreshData();
        GoodsDetailUtils.getInstance().showGoodsCity(this.this$0, this.this$0.txtReceiverContent);
    }
}

package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.GroupOldAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupListBean;

import java.util.List;

class GoodsDetailActivity$9 implements SuningNetTask.OnResultListener {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$9(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the adapter on the first non-empty list and reuses it afterwards through setNewData.
     * A null or empty list, or a failed result, leaves the current entries shown.
     */
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result.isSuccess()) {
            List<DataGroupBasicBean> data = ((StrangerGroupListBean) result.getData()).data;
            if (data != null && !data.isEmpty()) {
                if (this.activity.oldAdapter == null) {
                    this.activity.oldAdapter = new GroupOldAdapter(data, this.activity);
                    this.activity.rv_partner.setAdapter(this.activity.oldAdapter);
                } else {
                    this.activity.oldAdapter.setNewData(data);
                }
            }
        }

    }
}

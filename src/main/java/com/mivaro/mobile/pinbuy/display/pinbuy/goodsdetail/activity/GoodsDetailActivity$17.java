package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeStatusModel;

import java.util.HashMap;

/**
 * 开团提醒是否已提醒
 */
class GoodsDetailActivity$17 implements SuningNetTask.OnResultListener {

    final GoodsDetailActivity activity;
    final boolean needRequestNext;

    GoodsDetailActivity$17(GoodsDetailActivity activity, boolean needRequestNext) {
        this.activity = activity;
        this.needRequestNext = needRequestNext;
    }

    /**
     * Every path hides the loading view except when a booking request follows, whose own result
     * handler hides it instead.
     */
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            HashMap data = (HashMap) result.getData();
            if (data == null || data.isEmpty()) {
                this.activity.hideLoadingView();
                return;
            }

            // The map is keyed by act ID; no entry for this act leaves the notice state unchanged.
            FlashSaleNoticeStatusModel model = (FlashSaleNoticeStatusModel) data.get(this.activity.actId);
            if (model == null) {
                this.activity.hideLoadingView();
                return;
            }

            this.activity.isNoticed = model.subscribeFlag;
            if (this.activity.isNoticed) {
                this.activity.layoutGroupNotice.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
                this.activity.txtGroupNotice.setText(R.string.pinbuy_flashsale_group_notice_booked);
            }

            // Book only when not yet noticed and the caller asked for it, so a booked act is never
            // booked twice.
            if (!this.activity.isNoticed && this.needRequestNext) {
                this.activity.flashSaleGroupNotice();
            } else {
                this.activity.hideLoadingView();
            }
        } else {
            this.activity.hideLoadingView();
        }

    }
}

package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;

/**
 * 开团提醒执行结果
 */
class GoodsDetailActivity$18 implements SuningNetTask.OnResultListener {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$18(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The result intent always carries actId, and isNoticed only on success. setResult(-1) is
     * RESULT_OK, sent even when booking fails.
     */
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        this.activity.hideLoadingView();
        Intent intent = new Intent();
        intent.putExtra("actId", this.activity.actId);
        if (result != null && result.isSuccess()) {
            this.activity.isNoticed = true;
            this.activity.layoutGroupNotice.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
            this.activity.txtGroupNotice.setText(R.string.pinbuy_flashsale_group_notice_booked);
            this.activity.displayToast(R.string.pinbuy_flashsale_notice_task_success);
            intent.putExtra("isNoticed", true);
            // Stores a local notice with the item name and start time, then broadcasts the status
            // change.
            FlashSaleUtil.addNotice(this.activity, this.activity.actId, this.activity.itemName, this.activity.mStartTime);
            FlashSaleUtil.sendBroadCaseOfStatus(this.activity);
        } else {
            this.activity.displayToast(R.string.pinbuy_flashsale_notice_task_failed);
        }

        this.activity.setResult(-1, intent);
    }
}

package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Status is fixed per timer. Status 1 on finish starts a status-2 timer for the end minus start
 * span. Status 2 on finish sets the bottom button to 3.
 */
class GoodsDetailActivity$15 extends CountDownTimer {
    final GoodsDetailActivity activity;
    final int status;

    GoodsDetailActivity$15(GoodsDetailActivity activity, long millisInFuture, long countDownInterval, int status) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.status = status;
    }

    public void onTick(long millisUntilFinished) {
        this.activity.setCountDownData(millisUntilFinished);
    }

    public void onFinish() {
        SuningLog.e(this.activity.TAG, "on count down finish");
        if (this.status == 1) {
            // Posted rather than run inline, so the new timer starts after this onFinish returns.
            Handler handler = new Handler();
            handler.post(new GoodsDetailActivity$15$1(this));
        } else if (this.status == 2) {
            this.activity.txtSoldNumber.setVisibility(View.VISIBLE);
            this.activity.dealFlashPinBottomButton(3);
        }

        // Always zeroes the shown countdown, whatever the status.
        this.activity.setCountDownData(0L);
    }
}

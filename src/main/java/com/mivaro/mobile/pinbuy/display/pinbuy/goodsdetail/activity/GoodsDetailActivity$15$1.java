package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.view.View;

import com.mivaro.mobile.pinbuy.R;

class GoodsDetailActivity$15$1 implements Runnable {
    final GoodsDetailActivity$15 countDownTimer;

    GoodsDetailActivity$15$1(GoodsDetailActivity$15 countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    /**
     * Runs when the pre-start countdown ends. Cancel first so two timers never tick at once, then
     * count the full span, for example 3,600,000 ms for one hour.
     */
    public void run() {
        this.countDownTimer.activity.cancelTimer();
        this.countDownTimer.activity.startCountDownTime(this.countDownTimer.activity.mEndTime - this.countDownTimer.activity.mStartTime, 2);
        this.countDownTimer.activity.txtPrefix.setText(R.string.pinbuy_flashsale_detail_to_end);
        this.countDownTimer.activity.txtActStartTime.setVisibility(View.GONE);
        this.countDownTimer.activity.txtSoldNumber.setVisibility(View.VISIBLE);
        this.countDownTimer.activity.rl_style.setVisibility(View.VISIBLE);
        this.countDownTimer.activity.dealFlashPinBottomButton(2);
    }
}

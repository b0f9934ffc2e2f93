package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.os.CountDownTimer;

class GroupDetailActivity$6 extends CountDownTimer {
    final GroupDetailActivity this$0;

    GroupDetailActivity$6(GroupDetailActivity this$0, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.this$0 = this$0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.this$0.setCountDownData(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // 0 is reported explicitly on finish because the last onTick may arrive with time still
        // left.
        this.this$0.setCountDownData(0);
    }
}

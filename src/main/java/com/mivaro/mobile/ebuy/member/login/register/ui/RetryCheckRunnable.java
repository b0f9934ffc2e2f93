/*
 * Makes one query for the code obtained through an upstream SMS. It shows the loading view and
 * hands the result to the registration page, which acts as listener.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import com.mivaro.mobile.ebuy.member.login.rebind.task.SmsIdentificationTask;

/**
 * 注册验证码页：查询上行短信换来的验证码，结果回到页面的onResult
 */
class RetryCheckRunnable implements Runnable {

    private final Register2Activity activity;

    RetryCheckRunnable(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips the request if the page is already closing, so no loading view or task starts on a
        // finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        activity.showLoadingView();
        SmsIdentificationTask task = new SmsIdentificationTask(activity.account);
        task.setId(activity.identificationTaskId);
        task.setOnResultListener(activity);
        activity.executeNetTask(task);
    }
}

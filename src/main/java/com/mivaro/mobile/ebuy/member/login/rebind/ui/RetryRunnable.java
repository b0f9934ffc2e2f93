/*
 * Sends one SmsIdentificationTask for the page's account, tagged with the page's identificationId,
 * with the page as the result listener.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import com.mivaro.mobile.ebuy.member.login.rebind.task.SmsIdentificationTask;

/**
 * 验证手机页：查询上行短信换来的验证码，结果回到页面的onResult
 */
class RetryRunnable implements Runnable {

    private final RebindVerifyPhoneActivity activity;

    RetryRunnable(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once the page is finishing, a late run neither shows loading nor sends a request.
        if (activity.isFinishing()) {
            return;
        }
        // The loading view is shown before the task is queued.
        activity.showLoadingView();
        SmsIdentificationTask task = new SmsIdentificationTask(activity.account);
        task.setId(activity.identificationId);
        task.setOnResultListener(activity);
        activity.executeNetTask(task);
    }
}

/*
 * Validates and submits either evaluation page, chosen by which constructor built the listener.
 * The checks run in a fixed order and stop at the first failure with a toast: every rating bar at
 * least 1, trimmed content not empty, the length flag set by GoodsTextWatcher, then the page's
 * containsChinese test. Only when all pass is the start time stored and a publish task, built from
 * the page's request with loading type 1, handed to executeNetTask.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.task.CourierEvaluatePublishTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.SetterEvaluatePublishTask;

/**
 * 提交评价：每项都要打分，内容不能空、要含汉字、不超过 500 字；齐了就发表，
 * 结果回到页面的 onNetResult（发表任务号）
 */
class SubmitClickListener implements View.OnClickListener {

    /** 两个页面的 onNetResult 认的发表任务号 */
    private static final int COURIER_PUBLISH_TASK_ID = 37121;
    private static final int SETTER_PUBLISH_TASK_ID = 0x9101;

    private final CourierEvaluteActivity courierActivity;
    private final SetterEvaluteActivity setterActivity;

    SubmitClickListener(CourierEvaluteActivity activity) {
        this.courierActivity = activity;
        this.setterActivity = null;
    }

    SubmitClickListener(SetterEvaluteActivity activity) {
        this.courierActivity = null;
        this.setterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (courierActivity != null) {
            submitCourier(courierActivity);
        } else {
            submitSetter(setterActivity);
        }
    }

    private void submitCourier(CourierEvaluteActivity activity) {
        // A rating below 1, such as an untouched bar at 0, blocks submission; a rating of exactly
        // 1 passes.
        if (activity.evaluateRatingBar.getRating() < 1 || activity.sellerRatingBar.getRating() < 1
                || activity.goodsConsistentBar.getRating() < 1) {
            activity.displayToast(R.string.eva_rate_first);
            return;
        }
        // Because of the trim, content made only of spaces counts as empty.
        String content = activity.goodsText.getText().toString().trim();
        // The length check uses enableSubmit from the watcher, which counted the untrimmed text.
        // For example, 498 letters plus 5 spaces fail here, even though the trimmed text fits.
        if (!checkContent(activity, content, activity.enableSubmit)) {
            return;
        }
        // startTime is set only after validation passes, so a failed attempt leaves the earlier
        // value.
        activity.startTime = System.currentTimeMillis();
        CourierEvaluatePublishTask task = new CourierEvaluatePublishTask(activity.buildRequest());
        task.setId(COURIER_PUBLISH_TASK_ID);
        task.setLoadingType(1);
        activity.executeNetTask(task);
    }

    private void submitSetter(SetterEvaluteActivity activity) {
        if (activity.speedRating.getRating() < 1 || activity.serviceRating.getRating() < 1) {
            activity.displayToast(R.string.eva_rate_first);
            return;
        }
        String content = activity.contentEdit.getText().toString().trim();
        boolean contentOk = setterContentOk(activity, content);
        if (!contentOk) {
            return;
        }
        activity.startTimeMillis = System.currentTimeMillis();
        SetterEvaluatePublishTask task = new SetterEvaluatePublishTask(activity.buildSubmitRequest());
        task.setId(SETTER_PUBLISH_TASK_ID);
        task.setLoadingType(1);
        activity.executeNetTask(task);
    }

    private boolean setterContentOk(SetterEvaluteActivity activity, String content) {
        if (TextUtils.isEmpty(content)) {
            activity.displayToast(R.string.eva_content_empty);
            return false;
        }
        // canSubmit comes from GoodsTextWatcher, so the setter page follows the same length rule
        // as checkContent.
        if (!activity.canSubmit) {
            activity.displayToast(R.string.eva_content_too_long);
            return false;
        }
        if (!SetterEvaluteActivity.containsChinese(content)) {
            activity.displayToast(R.string.eva_content_need_chinese);
            return false;
        }
        return true;
    }

    private boolean checkContent(CourierEvaluteActivity activity, String content, boolean withinLimit) {
        if (TextUtils.isEmpty(content)) {
            activity.displayToast(R.string.eva_content_empty);
            return false;
        }
        if (!withinLimit) {
            activity.displayToast(R.string.eva_content_too_long);
            return false;
        }
        if (!CourierEvaluteActivity.containsChinese(content)) {
            activity.displayToast(R.string.eva_content_need_chinese);
            return false;
        }
        return true;
    }
}

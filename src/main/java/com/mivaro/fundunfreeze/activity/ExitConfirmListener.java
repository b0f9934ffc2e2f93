/*
 * Holds the activity only weakly, so a listener kept by the dialog cannot keep a closed page in
 * memory; if the page is gone by the time of the click, nothing happens.
 */
package com.mivaro.fundunfreeze.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;

import com.mivaro.fundunfreeze.view.ConfirmDialog;

import java.lang.ref.WeakReference;

/**
 * 退出确认: 左键(确定)以 RESULT_OK 关闭页面, 右键(取消)留在本页
 */
class ExitConfirmListener implements ConfirmDialog.DialogListener {

    private final WeakReference<Activity> activityRef;

    ExitConfirmListener(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onLeftClick(DialogFragment dialog) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // The empty Intent still arrives as result data in the caller's onActivityResult.
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    @Override
    public void onRightClick(DialogFragment dialog) {
    }
}

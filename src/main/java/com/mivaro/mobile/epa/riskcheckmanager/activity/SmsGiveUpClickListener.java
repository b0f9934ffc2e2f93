/*
 * Handles the give-up button of the SMS page's hint dialog. It closes the dialog and reports
 * CheckType.CHANGE with an empty message to the registered result listener. It then finishes the
 * SMS page if that page is still reachable.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.view.View;

import com.mivaro.mobile.epa.modifymobile.view.HintDialogFragment;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;

import java.lang.ref.WeakReference;

/**
 * "放弃": 关闭提示和短信验证页, 通知调用方换一种验证方式
 */
class SmsGiveUpClickListener implements View.OnClickListener {

    /**
     * The page is held through a weak reference, so this listener does not keep it in memory. A
     * cleared reference just skips finish.
     */
    private final WeakReference<RcmSMSCheckActivity> activityRef;

    SmsGiveUpClickListener(RcmSMSCheckActivity activity) {
        activityRef = new WeakReference<RcmSMSCheckActivity>(activity);
    }

    @Override
    public void onClick(View v) {
        HintDialogFragment.dismissHintDialog();
        RiskCheckManager.CheckResultListener listener = RiskCheckManager.getInstance().getCheckResultListener();
        // With no registered listener nothing is reported, but the page still closes.
        if (listener != null) {
            listener.onResult(RiskCheckManager.CheckType.CHANGE, "");
        }
        RcmSMSCheckActivity activity = activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }
}

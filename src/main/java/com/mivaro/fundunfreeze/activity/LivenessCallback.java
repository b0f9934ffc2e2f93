/*
 * Liveness detection callback: on confirm it shows the shared progress dialog on the face
 * verification page and calls submitUnfreeze with a null argument.
 */
package com.mivaro.fundunfreeze.activity;

import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.faceid.ILiveness;

import java.lang.ref.WeakReference;

/**
 * 活体检测完成后提交解冻(上传检测图片)
 */
class LivenessCallback implements ILiveness {

    private final WeakReference<FundUnfreezeFaceVerifyActivity> activityRef;

    LivenessCallback(FundUnfreezeFaceVerifyActivity activity) {
        activityRef = new WeakReference<FundUnfreezeFaceVerifyActivity>(activity);
    }

    @Override
    public void confirm() {
        FundUnfreezeFaceVerifyActivity activity = activityRef.get();
        // Skipped when the page has been collected or is finishing, so no dialog is shown on a
        // closing page.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressViewDialog.getInstance().showProgressDialog(activity);
        activity.submitUnfreeze(null);
    }
}

/*
 * Shared by the change-method and close buttons: every tap calls exitWithCancel, whichever view
 * was tapped.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.view.View;

/**
 * 换验证方式与关闭: 都离开人脸验证页
 */
class FaceIdPageClickListener implements View.OnClickListener {

    private final RcmFaceIdCheckActivity activity;

    FaceIdPageClickListener(RcmFaceIdCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithCancel();
    }
}

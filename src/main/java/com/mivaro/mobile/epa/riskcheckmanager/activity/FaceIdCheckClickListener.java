/*
 * On tap, starts face capture by passing the activity's checkSessionId, sessionCheck and
 * faceIdCallback to faceIdController. The outcome arrives through that callback.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.view.View;

/**
 * 开始人脸采集
 */
class FaceIdCheckClickListener implements View.OnClickListener {

    private final RcmFaceIdCheckActivity activity;

    FaceIdCheckClickListener(RcmFaceIdCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.faceIdController.startCheck(activity, activity.checkSessionId, activity.sessionCheck, activity.faceIdCallback);
    }
}

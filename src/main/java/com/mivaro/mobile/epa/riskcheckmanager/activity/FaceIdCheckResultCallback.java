/*
 * Result of the face check. Success hands the result to RiskCheckManager for the next step and
 * closes the page. Failure only shows a toast and leaves the page open for another try.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.controller.FaceIdCheckController;

import org.json.JSONObject;

/**
 * 人脸核对通过后进入下一步并关闭本页
 */
class FaceIdCheckResultCallback implements FaceIdCheckController.FaceIdResultCallback {

    private final RcmFaceIdCheckActivity activity;

    FaceIdCheckResultCallback(RcmFaceIdCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // next runs before finish, so it still receives a live activity.
        RiskCheckManager.getInstance().next(activity, result);
        activity.finish();
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtil.showMessage(errorMsg);
    }
}

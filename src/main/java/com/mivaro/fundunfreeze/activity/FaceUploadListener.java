/*
 * Upload result callback that forwards the raw response string and a description to the face
 * verification page, and drops the result silently once the page has been collected.
 */
package com.mivaro.fundunfreeze.activity;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.upload.FileUploader;

import java.lang.ref.WeakReference;

/**
 * 人脸图片上传(解冻提交)的返回交给页面: 返回码与说明
 */
class FaceUploadListener implements FileUploader.UploadListener {

    private final WeakReference<FundUnfreezeFaceVerifyActivity> activityRef;

    FaceUploadListener(FundUnfreezeFaceVerifyActivity activity) {
        activityRef = new WeakReference<FundUnfreezeFaceVerifyActivity>(activity);
    }

    @Override
    public void onUploadResult(String responseString, Object object) {
        FundUnfreezeFaceVerifyActivity activity = activityRef.get();
        if (activity != null) {
            // The description comes from a NetworkBean's response message; any other object,
            // including null, gives an empty string.
            String desc = object instanceof NetworkBean ? ((NetworkBean) object).getResponseMsg() : "";
            activity.onResult(responseString, desc);
        }
    }
}

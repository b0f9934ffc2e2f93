/*
 * Upload error callback that always closes the shared progress dialog, then passes only the error
 * message to the face verification page if that page is still referenced; the error code and
 * exception are not forwarded.
 */
package com.mivaro.fundunfreeze.activity;

import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.upload.FileUploader;

import java.lang.ref.WeakReference;

/**
 * 上传失败: 关闭加载框, 提示交给页面
 */
class FaceUploadErrorListener implements FileUploader.UploadErrorListener {

    private final WeakReference<FundUnfreezeFaceVerifyActivity> activityRef;

    FaceUploadErrorListener(FundUnfreezeFaceVerifyActivity activity) {
        activityRef = new WeakReference<FundUnfreezeFaceVerifyActivity>(activity);
    }

    @Override
    public void onUploadError(String errorMsg, String errorCode, Exception exception) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        FundUnfreezeFaceVerifyActivity activity = activityRef.get();
        if (activity != null) {
            activity.onError(errorMsg);
        }
    }
}

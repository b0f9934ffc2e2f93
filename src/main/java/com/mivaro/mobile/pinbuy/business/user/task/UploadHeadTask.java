/*
 * Uploads a file as the user's head image in a multipart request on a new thread. The outcome
 * reaches the caller's Handler as MSG_SET_HEADER_PIC_SUCCESS or MSG_SET_HEADER_PIC_FAIL.
 * updateHeaderImage starts the thread, and uploadHeaderImage picks the URL and runs the upload.
 * onUploadHeaderImageResult then reads the JSON body. Messages are sent from the worker thread, so
 * the handler's looper decides where they are handled.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.common.MultipartUploader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHeadTask {

    private Handler mHandler;

    public static final int MSG_SET_HEADER_PIC_SUCCESS = 1701;
    public static final int MSG_SET_HEADER_PIC_FAIL = 1702;

    public UploadHeadTask(Handler handler) {
        mHandler = handler;
    }

    /**
     * Returns at once; each call starts a separate thread.
     */
    public void updateHeaderImage(final File file) {
        Thread uploadHeaderImageThread = new Thread() {
            @Override
            public void run() {
                uploadHeaderImage(file);
            }
        };
        uploadHeaderImageThread.start();
    }

    private void uploadHeaderImage(File file) {
        try {
            String url;
            // The "sit" environment, matched case-insensitively, adds the "msi-web/" path prefix.
            if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                url = SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/uploadCustHead.do";
            } else {
                url = SuningUrl.MY_API_SUNING_COM + "api/member/uploadCustHead.do";
            }
            MultipartUploader uploader = new MultipartUploader(url);
            uploader.addFile("uploadImage", file);

            HashMap<String, Object> returnMap = uploader.execute();

            // 返回码
            int rspCode = (Integer) returnMap.get("rspCode");
            // Any HTTP code other than 200 fails without reading the body. A missing or
            // non-Integer "rspCode" throws and lands in the catch below, which also reports
            // failure.
            if (rspCode != 200) {
                mHandler.sendEmptyMessage(MSG_SET_HEADER_PIC_FAIL);
            } else {
                // 正常的json字符串
                String jsonStr = (String) returnMap.get("jsonStr");
                onUploadHeaderImageResult(jsonStr);
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
            mHandler.sendEmptyMessage(MSG_SET_HEADER_PIC_FAIL);
        }
    }

    private void onUploadHeaderImageResult(String jsonStr) {
        try {
            JSONObject jsonRoot = new JSONObject(jsonStr);
            if (jsonRoot.has("status")) {
                String status = jsonRoot.optString("status");
                String code = jsonRoot.has("code") ? jsonRoot.optString("code") : "";

                // Success needs status "success" in any letter case and the exact code
                // "UPLOAD_CUSTHEAD_SUCCESS"; either one alone counts as failure.
                if ("success".equalsIgnoreCase(status) && "UPLOAD_CUSTHEAD_SUCCESS".equals(code)) {
                    // 成功
                    mHandler.sendEmptyMessage(MSG_SET_HEADER_PIC_SUCCESS);
                    return;
                }
            }
            // 失败
            String msg = jsonRoot.has("msg") ? jsonRoot.getString("msg") : "";
            if (!TextUtils.isEmpty(msg)) {
                SuningLog.e(this, msg);
            }
            mHandler.sendEmptyMessage(MSG_SET_HEADER_PIC_FAIL);
        } catch (JSONException e) {
            SuningLog.e(this, e);
            mHandler.sendEmptyMessage(MSG_SET_HEADER_PIC_FAIL);
        }
    }
}

/*
 * Runs the face step by opening the liveness capture. Once the capture confirms, it posts the
 * order id, the two session values passed in and the capture's delta to the checkRiskFace service.
 * The server outcome is forwarded to the caller's FaceIdResultCallback, with failures reduced to
 * the message.
 */
package com.mivaro.mobile.epa.riskcheckmanager.controller;

import android.app.Activity;

import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.net.RcmRequest;
import com.mivaro.mobile.faceid.ILiveness;
import com.mivaro.mobile.faceid.LivenessUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸验证: 活体采集完成后把采集结果交给服务端核对
 */
public class FaceIdCheckController {

    public interface FaceIdResultCallback {
        void onSuccess(JSONObject result);

        void onFail(String errorMsg);
    }

    public void startCheck(Activity activity, final String checkSessionId, final String sessionCheck,
                           final FaceIdResultCallback callback) {
        // The request is only sent from confirm, so the callback is only reached after the capture
        // confirms.
        LivenessUtil.instance.callLiveness(activity, new ILiveness() {
            @Override
            public void confirm() {
                JSONObject data = new JSONObject();
                try {
                    data.put("orderId", RiskCheckManager.getInstance().getOrderId());
                    data.put("checkSessionId", checkSessionId);
                    data.put("sessionCheck", sessionCheck);
                    // The delta is read after capture from the shared LivenessUtil instance rather
                    // than passed in by the caller.
                    data.put("delta", LivenessUtil.instance.getDelta());
                } catch (JSONException e) {
                    // 键值均为字符串, 不会发生
                }
                RcmRequest.send("checkRiskFace", data, new RcmRequest.Listener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        callback.onFail(errorMsg);
                    }
                });
            }
        });
    }
}

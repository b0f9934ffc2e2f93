/*
 * Sends one record-operation request to the server and reports the outcome to a
 * ChangeGuideListener. The request carries operationTokenNo from the given bundle and
 * operationType "0". Both are serialized to JSON with fastjson, encrypted with
 * AesCrypto.localEncrypt and sent as the single "data" form field. The response listener treats
 * code "0000" as success.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.password.flow.ChangeGuideListener;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.FormPostRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;

import java.util.HashMap;
import java.util.Map;

public class ChangeGuideRecordApi extends BaseNetHelper {

    /**
     * setCallback must be called before recordOperation, because the listener calls this field
     * directly when the response arrives.
     */
    public ChangeGuideListener callback;

    @SuppressWarnings("unchecked")
    public void recordOperation(Bundle bundle) {
        // A relative path, appended to the configured baseUrl.
        String URL = "record/recordOperation.do?";
        String baseUrl = ConfigManager.getInstance().baseUrl;
        // form表单参数
        Map<String, Object> params = new HashMap<>();
        params.put("operationTokenNo",bundle.getString("operationTokenNo"));
        params.put("operationType","0");
        String jsonStr = JSON.toJSONString(params);
        // 不记录 operationTokenNo
        LogUtil.log("mira1","channel request param:operationType=" + params.get("operationType"));
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("data", AesCrypto.localEncrypt(jsonStr));

        // Unlike the flow APIs, this passes null as the last argument instead of the helper
        // itself.
        FormPostRequest request = new FormPostRequest(Request.Method.POST, baseUrl + URL, reqMap, recordListener, null);

        RequestQueueManager.getInstance().addToRequestQueue(request);
    }

    private Response.Listener<NetResponse> recordListener = new Response.Listener<NetResponse>() {
        @Override
        public void onResponse(NetResponse response) {
            try {
                // "0000" leads to onSuccess. Any other code forwards the server message to onFail.
                // Any exception while handling the response falls back to the generic
                // request-failure string.
                if ("0000".equals(response.getResponseCode())) {
                    callback.onSuccess();
                } else {
                    callback.onFail(response.getResponseMsg());
                }
            } catch (Exception e) {
                callback.onFail(ResUtil2.getString(R.string.paysdk_request_fail));
            }
        }
    };

    public void setCallback(ChangeGuideListener callback) {
        this.callback = callback;
    }

}

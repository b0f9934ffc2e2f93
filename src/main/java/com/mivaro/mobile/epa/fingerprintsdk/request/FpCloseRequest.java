/*
 * Sends an encrypted close request for fingerprint pay and routes the reply to one of two optional
 * listeners. A new random key encrypts the JSON body and is kept by the response listener to
 * decrypt the reply. The reply counts as success only when its code is "0000". The token and IFAA
 * device id are read from FpGlobalState at call time.
 */
package com.mivaro.mobile.epa.fingerprintsdk.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.common.FpEnvConfig;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpHeaderRequest;
import com.mivaro.mobile.epa.fingerprintsdk.model.ServerResponseBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpGlobalState;
import com.mivaro.mobile.epa.fingerprintsdk.util.RequestEncryptUtils;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭指纹支付
 */
public class FpCloseRequest {

    public interface CloseSuccessListener {
        /**
         * @param message 服务端返回的 serverResponse，用于删除本地注册信息
         */
        void callback(String message);
    }

    public interface CloseErrorListener {
        void networkError(String msg);

        void serviceError(String errorCode, String msg);
    }

    public void request(int authType, String ifaaVersion, String authData, final CloseSuccessListener successListener,
            final CloseErrorListener errorListener) {
        // Generated per call. The same key encrypts the request and, captured by the listener,
        // decrypts the matching reply.
        final String key = EpaEncrypt.createRandomPass();
        String rawData;
        try {
            JSONObject params = new JSONObject();
            params.put("token", FpGlobalState.getToken());
            // authType is sent as its decimal string; for example, 1 becomes "1".
            params.put("authType", String.valueOf(authType));
            params.put("ifaaVersion", ifaaVersion);
            params.put("ifaaDeviceId", FpGlobalState.getIfaaDeviceId());
            params.put("authData", authData);
            rawData = RequestEncryptUtils.encryptNetworkRequest(params.toString(), key);
        } catch (JSONException e) {
            LogUtils.logException(e);
            // On a JSON failure the request is still queued, with an empty body.
            rawData = "";
        }

        FpHeaderRequest request = new FpHeaderRequest(FpEnvConfig.getInstance().getFpPayUrl() + "/close.do", rawData,
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        ServerResponseBean bean = new ServerResponseBean(response.getResult(), key);
                        // Any code other than "0000", including a null code, goes to serviceError.
                        if ("0000".equals(bean.getResponseCode())) {
                            if (successListener != null) {
                                successListener.callback(bean.serverResponse);
                            }
                        } else if (errorListener != null) {
                            errorListener.serviceError(bean.getResponseCode(), bean.getResponseMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorListener != null) {
                            // Transport failures such as timeouts reach networkError with a
                            // message from VolleyErrorHelper, and no decryption is attempted.
                            errorListener.networkError(VolleyErrorHelper.getMessage(error));
                        }
                    }
                });
        // This only queues the request; the listeners run later, after this method returns.
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}

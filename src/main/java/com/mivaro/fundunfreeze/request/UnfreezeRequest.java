/*
 * Shared sender for the flow's requests: post encrypts the JSON body, posts it as one form field
 * to an action URL built on ftisUrl, and hands the parsed result or an error message to the
 * caller's Answer.
 */
package com.mivaro.fundunfreeze.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 资金解冻各请求的发送: 加密后的 data 发往钱包 FTIS 的 unFreeBalance/ 下的接口
 */
class UnfreezeRequest {

    interface Answer {
        void onAnswer(JSONObject result);

        void onError(String errorMsg);
    }

    static void post(String action, JSONObject data, final Answer answer) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The whole body goes as a single form field named data, encrypted by pbeLocalEncrypt,
        // then URL-encoded as UTF-8 below.
        params.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(data.toString())));
        // For example, action "verifyIdCard" becomes ftisUrl + "unFreeBalance/verifyIdCard.do".
        String url = Environment_Config.getInstance().ftisUrl + "unFreeBalance/" + action + ".do";
        NetworkBeanRequest request = new NetworkBeanRequest(url, URLEncodedUtils.format(params, "UTF-8"),
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        // A null result becomes an empty object, so callers can use optString
                        // without a null check and fall through to their failure branch.
                        answer.onAnswer(response.result == null ? new JSONObject() : response.result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer.onError(VolleyErrorHelper.getMessage(error));
            }
        });
        // Queued on the shared Volley queue; the request is sent when the queue runs it.
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}

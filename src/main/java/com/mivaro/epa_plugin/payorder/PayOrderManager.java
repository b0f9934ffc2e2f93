/*
 * Client for the custom payment order: every operation goes through send, which posts a service
 * name and an encrypted JSON data value to paytypeHandler.do, tagged with this manager. Query
 * replies are decoded into a status and a PayMethodBean list for a per-call QueryCallback, while
 * update and close replies go raw to the shared callback field through resultListener. Network
 * failures bypass both callbacks and go to the inherited onErrorResponse, which dismisses loading
 * and shows a toast.
 */
package com.mivaro.epa_plugin.payorder;

import com.android.volley.Response;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.DataEncoder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义支付顺序: 查询、更新(开启或调整顺序)、关闭. 请求发往支付方式服务 paytypeHandler,
 * 业务参数加密后作为 data.
 */
public class PayOrderManager extends BaseService {

    /**
     * 查询结果: status 为 00 开启、01 关闭, payOrders 为当前顺序
     */
    public interface QueryCallback {
        void onResult(String status, ArrayList<PayMethodBean> payOrders, String message);
    }

    /**
     * Must be set before replies to updatePayOrder or closePayOrder arrive, otherwise those
     * replies are dropped.
     */
    private ResponseCallback<ApiResponse> callback;

    public void setCallback(ResponseCallback<ApiResponse> callback) {
        this.callback = callback;
    }

    public void queryPayOrder(final QueryCallback queryCallback) {
        send("queryPayOrder", new JSONObject(), new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                ArrayList<PayMethodBean> orders = new ArrayList<>();
                JSONObject data = response.getData();
                // Only code "0000" with a responseData object counts as success; otherwise status
                // is null, the list is empty, and only the message is passed.
                if (!"0000".equals(response.getResponseCode()) || data == null) {
                    queryCallback.onResult(null, orders, response.getResponseMsg());
                    return;
                }
                JSONArray array = data.optJSONArray("payOrders");
                // A missing payOrders array leaves the list empty while the status is still
                // reported.
                for (int i = 0; array != null && i < array.length(); i++) {
                    orders.add(new PayMethodBean(array.optJSONObject(i)));
                }
                // status is "" when the key is absent, which differs from the null passed for a
                // failed call.
                queryCallback.onResult(data.optString("status"), orders, response.getResponseMsg());
            }
        });
    }

    /**
     * @param status  00 开启, 01 关闭
     * @param pwd     支付密码, 不需要时为空
     * @param pwdType 0 普通密码, 1 简易密码
     */
    public void updatePayOrder(String status, String pwd, List<PayMethodBean> payOrders, String pwdType) {
        JSONObject data = new JSONObject();
        try {
            data.put("status", status);
            // A null or empty password is sent as ""; any other value is sent only after
            // DataEncoder.encodePassword.
            data.put("payPwd", pwd == null || pwd.isEmpty() ? "" : DataEncoder.encodePassword(pwd));
            data.put("pwdType", pwdType);
            JSONArray orders = new JSONArray();
            if (payOrders != null) {
                for (PayMethodBean bean : payOrders) {
                    // Each entry contributes only payType and quickAuthId; a null list sends an
                    // empty array.
                    orders.put(bean.toJson());
                }
            }
            data.put("payOrders", orders);
        } catch (JSONException e) {
            // 字段都是字符串与数组, 不会失败
        }
        send("updatePayOrder", data, resultListener);
    }

    public void closePayOrder() {
        JSONObject data = new JSONObject();
        try {
            // Only status "01" is sent, with no password or order list.
            data.put("status", "01");
        } catch (JSONException e) {
            // 字符串字段, 不会失败
        }
        send("closePayOrder", data, resultListener);
    }

    /**
     * Shared by update and close, so the callback receives both kinds of reply with nothing
     * marking which call it answers.
     */
    private final Response.Listener<ApiResponse> resultListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            if (callback != null) {
                callback.onResult(response);
            }
        }
    };

    private void send(String service, JSONObject data, Response.Listener<ApiResponse> listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", service));
        params.add(new BasicNameValuePair("data", DataEncoder.encrypt(data.toString())));
        // Example: payTypeBaseUrl "p/" gives "p/paytypeHandler.do"; the service name travels in
        // the form, not in the URL.
        String url = UrlConfig.getInstance().payTypeBaseUrl + "paytypeHandler.do";
        ApiRequest request = new ApiRequest(url, params, listener, this);
        // Tagged with this manager so cancelRequests can drop it; the response cache is bypassed.
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}

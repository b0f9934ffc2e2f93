/*
 * Sends three collect-money requests: the collect link, the paying poll keyed by version, and
 * today's history. All three go through one private send method. It adds the account number, turns
 * the JSON parameters into a service name plus an encoded data parameter, and queues a Volley
 * request. Each public method's listener parses the NetworkBean result into its model. On code
 * "0000" it calls onSuccess; otherwise it calls onFail with the server's code and message. Network
 * errors and the encoding failure also end in onFail, with an empty code.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryDay;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyLinkResponse;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPayingResult;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.QueryCallback;
import com.mivaro.mobile.epa.paymentcode.network.PaymentCodeBeanRequest;
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款码的请求: 收款链接, 付款中与收款成功的轮询, 当日收款记录. 业务参数加密后作为 data 参数
 */
public class CollectMoneyQuery extends NetDataHelper {

    /**
     * send copies this into every request's JSON, so it stays "" in requests until setAccountNo is
     * called.
     */
    private String accountNo = "";

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * 收款链接, 收款码的内容
     */
    public void queryLink(final QueryCallback<CollectMoneyLinkResponse> callback) {
        // Success here is judged by the code parsed out of the result into
        // CollectMoneyLinkResponse, not by the NetworkBean's own response code as in query and
        // queryHistoryDay.
        send("collectMoney/queryCollectLink.do?", "queryCollectLink", new JSONObject(), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                CollectMoneyLinkResponse link = new CollectMoneyLinkResponse(response.getResult());
                if ("0000".equals(link.getResponseCode())) {
                    callback.onSuccess(link);
                } else {
                    callback.onFail(link.getResponseCode(), link.getResponseMsg());
                }
            }
        }, callback);
    }

    /**
     * @param version 上次收款成功的版本, 首次为空
     */
    public void query(String version, final QueryCallback<CollectMoneyPayingResult> callback) {
        JSONObject params = new JSONObject();
        // put turns a null version (the first poll) into "", so the key is always sent;
        // query(null, cb) sends version "" followed by accountNo.
        put(params, "version", version);
        send("collectMoney/queryPaying.do?", "queryCollectMoneyPaying", params, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                if ("0000".equals(response.getResponseCode())) {
                    callback.onSuccess(new CollectMoneyPayingResult(response.getResult()));
                } else {
                    callback.onFail(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }, callback);
    }

    public void queryHistoryDay(final QueryCallback<CollectMoneyHistoryDay> callback) {
        send("collectMoney/queryHistoryDay.do?", "queryCollectMoneyHistoryDay", new JSONObject(), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                if ("0000".equals(response.getResponseCode())) {
                    callback.onSuccess(new CollectMoneyHistoryDay(response.getResult()));
                } else {
                    callback.onFail(response.getResponseCode(), response.getResponseMsg());
                }
            }
        }, callback);
    }

    /**
     * Writes accountNo into the caller's own params object, after the caller's keys. The data
     * parameter is EpaEncrypt.pbeLocalEncrypt of the JSON text, URL-encoded as UTF-8 so it can sit
     * inside the query string.
     */
    private void send(String action, String service, JSONObject params, Response.Listener<NetworkBean> listener,
                      final QueryCallback<?> callback) {
        put(params, "accountNo", accountNo);
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("service", service));
        try {
            pairs.add(new BasicNameValuePair("data", URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(params.toString()), "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch is not expected to run; if it
            // does, nothing is sent and onFail gets an empty code.
            callback.onFail("", e.getMessage());
            return;
        }
        String url = builderUrl(PaymentNetworkConfig.Companion.getInstance().getFtisTradeUrl(), action, pairs);
        PaymentCodeBeanRequest request = new PaymentCodeBeanRequest(url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures reach the caller as onFail with an empty code and a message from
                // VolleyErrorHelper.
                callback.onFail("", VolleyErrorHelper.getMessage(error));
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Null values become "" so every key is present in the request; keys here are literals, so the
     * JSONException is not expected.
     */
    private static void put(JSONObject params, String key, String value) {
        try {
            params.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            // a string key and value always go in
        }
    }

    /**
     * Does nothing; send gives each request its own ErrorListener that reports to the callback.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

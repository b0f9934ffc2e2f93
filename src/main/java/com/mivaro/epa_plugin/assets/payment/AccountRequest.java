/*
 * Builds and queues account queries (balance, a control amount, a withdrawable limit and user auth
 * level) and turns each JSON reply into an ApiResponse result or error before handing it to a
 * callback. Callers must register the matching callback through its setter before firing a
 * request, because each listener reads its callback field only when the reply arrives. The balance
 * path reads success, object, errorCode and message fields. The other parsed paths compare
 * responseCode with "0000" and take values out of responseData. queryUserAuthAndLevel skips
 * parsing and hands the reply straight to the caller's listener.
 */
package com.mivaro.epa_plugin.assets.payment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.BaseService;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest extends BaseService {

    /**
     * Callback fields are read at reply time, so a setter call made while a request is pending
     * decides which callback that reply reaches.
     */
    private ResponseCallback<ApiResponse> balanceCallback;
    private ResponseCallback<ApiResponse> ctrlAmtCallback;
    private ResponseCallback<ApiResponse> generalCallback;

    // ///////////////////////////////////////////////////////////////////////////
    // /////////////////////// Callback Setter ///////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    public void setBalanceCallback(ResponseCallback<ApiResponse> callback) {
        balanceCallback = callback;
    }

    public void setCtrlAmtCallback(ResponseCallback<ApiResponse> callback) {
        ctrlAmtCallback = callback;
    }

    private Response.Listener<ApiResponse> generalListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            handleResponse(response);
        }

        public void handleResponse(ApiResponse response) {
            if (response != null) {
                JSONObject json = response.getJsonObject();
                if (json == null) {
                    response.setErrorCode("define_error");
                    response.setErrorMessage("当前网络不佳，请稍后再试");
                } else {
                    try {
                        if ("0000".equals(json.getString("responseCode"))) {
                            response.setResult(json.getJSONObject("responseData"));
                        }
                    } catch (Exception e) {
                        LogUtils2.logThrowable(e);
                    }
                }
                if (generalCallback != null) {
                    generalCallback.onResult(response);
                }
            }
        }
    };

    /**
     * Handles yfbAccountBalance replies. With no JSON body the response gets define_error and a
     * network message. If the body has "object" and "success", success true stores the object
     * string as the result, and success false copies errorCode and message into the response. A
     * body lacking either key passes through unchanged. A missing field read inside the try raises
     * JSONException, which is mapped to define_error with a parse-failure message.
     */
    Response.Listener<ApiResponse> balanceListener = new Response.Listener<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse response) {
            handleResponse(response);
        }

        public void handleResponse(ApiResponse response) {
            if (response != null) {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject == null) {
                    response.setErrorCode("define_error");
                    response.setErrorMessage("当前网络不佳，请稍后再试");
                } else if (jsonObject.has("object")) {
                    try {
                        if (jsonObject.has("success")) {
                            if (jsonObject.getBoolean("success")) {
                                response.setResult(jsonObject.getString("object"));
                            } else {
                                response.setErrorCode(jsonObject.getString("errorCode"));
                                response.setErrorMessage(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        response.setErrorCode("define_error");
                        response.setErrorMessage("数据解析异常，请稍后再试");
                    }
                }
                // Every non-null response reaches the callback, whether a result, an error or
                // neither was filled in.
                balanceCallback.onResult(response);
            }
        }
    };

    /**
     * Extracts ctrlAmt for queryAccountBalance. A null body or a missing responseCode throws
     * inside the outer try, is logged, and the callback still receives the response with no result
     * set.
     */
    private Response.Listener<ApiResponse> ctrlAmtListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            try {

                JSONObject json = response.getJsonObject();
                if ("0000".equals(json.getString("responseCode"))) {
                    // The empty default means a "0000" reply whose responseData or ctrlAmt is
                    // absent or unreadable still yields a non-null result of "".
                    String ctrlAmt = "";
                    if (json.has("responseData")) {
                        try {
                            JSONObject responseData = json.getJSONObject("responseData");
                            if (responseData.has("ctrlAmt")) {
                                ctrlAmt = responseData.getString("ctrlAmt");
                            }
                        } catch (Exception e) {
                        }
                    }
                    response.setResult(ctrlAmt);
                }
            } catch (Exception e) {
                LogUtils2.logThrowable(e);
            }
            if (ctrlAmtCallback != null) {
                ctrlAmtCallback.onResult(response);
            }
        }
    };
    private ResponseCallback<ApiResponse> withdrawCallback;

    public void setWithdrawCallback(ResponseCallback<ApiResponse> withdrawCallback) {
        this.withdrawCallback = withdrawCallback;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // ////////////////////// Request /////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    /**账户余额查询**/
    public void requestAccountBalance() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "account_balance"));
        // accountNo and custNo are read from AccountUtils when the request is built, then
        // encodeParams turns the map into the single data parameter.
        Map<String, String> data = new HashMap<>();
        data.put("accountNo", AccountUtils.getAccountNo());
        data.put("custNo", AccountUtils.getCustNo());

        params.add(new BasicNameValuePair("data", encodeParams(data)));

        // The request is a GET, so service and data are carried in the URL that buildUrl forms
        // from balanceBaseUrl and the yfbAccountBalance.do? path.
        String url = buildUrl(UrlConfig.getInstance().balanceBaseUrl, "yfbAccountBalance.do?", params);

        // Replies go to balanceListener, which calls balanceCallback without a null check, so
        // setBalanceCallback must be called before this request.
        ApiRequest request = new ApiRequest(Request.Method.GET, url, null, balanceListener, this);
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //查询账户余额最新
    public void queryAccountBalance() {
        // Service is the only parameter here. It is handed to ApiRequest as a list rather than
        // built into the URL, and the reply is parsed by ctrlAmtListener.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "query_Account_Balance"));
        String url = UrlConfig.getInstance().accountBaseUrl + "queryAccountBalance.do";
        ApiRequest request = new ApiRequest(url, params, ctrlAmtListener, this);
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**账户余额中可提现额度的接口*/
    public void requestWithdrawBalance() {

        try {
            // Service and paramKey are fixed in the query string, so no parameter list is built
            // for this POST.
            String url = UrlConfig.getInstance().baseUrl + "preview/queryAppParamSet.do?service=queryAppParamSet&paramKey=withdrawBalance";
            ApiRequest request = new ApiRequest(Request.Method.POST, url, null, new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(ApiResponse response) {
                    if (response != null) {
                        JSONObject json = response.getJsonObject();
                        if (json == null) {
                            response.setErrorCode("define_error");
                            response.setErrorMessage("当前网络不佳，请稍后再试");
                        } else {
                            try {
                                // Only a "0000" reply with responseData.withdrawBalance produces a
                                // result. Any other non-null response (no body, another code, a
                                // missing field) ends with the callback receiving null.
                                if ("0000".equals(json.getString("responseCode"))) {
                                    JSONObject liCai = json.getJSONObject("responseData");
                                    response.setResult(liCai.getString("withdrawBalance"));
                                    if (withdrawCallback != null) {
                                        withdrawCallback.onResult(response);
                                        // Returning here keeps the fallback below from sending a
                                        // second, null result after the real one.
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils2.logThrowable(e);
                            }
                        }
                        if (withdrawCallback != null) {
                            withdrawCallback.onResult(null);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // Network failures also answer null, so callers handle a failed request and an
                // unparsable reply the same way.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (withdrawCallback != null) {
                        withdrawCallback.onResult(null);
                    }
                }
            });
            RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The data parameter is an empty JSON object passed through DataEncoder. The caller's listener
     * receives the reply without any responseCode checks done here.
     */
    public void queryUserAuthAndLevel(Response.Listener<ApiResponse> responseListener) {
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("service", "queryUserAuthAndLevel"));

        JSONObject json = new JSONObject();

        String data = DataEncoder.encode(json.toString());
        params.add(new BasicNameValuePair("data", data));
        StringBuffer urlBf = new StringBuffer(UrlConfig.getInstance().baseUrl);
        urlBf.append("account/queryUserAuthAndLevel.do?");
        String url = urlBf.toString() + URLEncodedUtils.format(params, "UTF-8");

        ApiRequest request = new ApiRequest(Request.Method.GET, url, null, responseListener, this);
        // This query uses addToRequestQueue, while the other requests in this class use
        // addToRequestQueueWithoutCache.
        RequestManager.getInstance().addToRequestQueue(request);
    }
}

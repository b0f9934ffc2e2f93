/*
 * Sends the account-unfreeze network calls through the shared Volley request controller and
 * reports each outcome to a callback interface chosen per call. Each public request method builds
 * a GET URL from a UrlConfig base plus a query string, wraps it in a NetworkBeanRequest and queues
 * it. Its listener reads responseCode from the parsed result, treats "0000" as success and
 * otherwise hands responseMsg to onFailure. Transport errors are turned into text by
 * VolleyErrorHelper. The class has no fields, so the calls do not depend on each other's order.
 */
package com.mivaro.accountunfreeze.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.accountunfreeze.config.UrlConfig;
import com.mivaro.accountunfreeze.model.NetworkBeanRequest;
import com.mivaro.accountunfreeze.util.RsaUtil;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnfreezeApi {

    public interface StatusCallback {
        void onSuccess(JSONObject result);
        void onFailure(String errorMessage);
    }
    /**
     * Unlike the other callbacks, this one adds onSessionInvalid, which submitUnfreezeApp calls
     * for response code "3651" instead of onFailure.
     */
    public interface SubmitCallback {
        void onSuccess(JSONObject result);
        void onFailure(String errorMessage);
        void onSessionInvalid();
    }
    public interface UploadUrlCallback {
        void onSuccess(JSONObject result);
        void onFailure(String errorMessage);
    }
    public interface FileIdCallback {
        void onSuccess(JSONObject result);
        void onFailure(String errorMessage);
    }

    /**
     * Joins base, action and the form-encoded params with no separator, so action must end in "?"
     * to start the query. URLEncodedUtils.format joins the pairs with "&" and encodes each name
     * and value as UTF-8: base "B/", action "a.do?" and the single pair service=x give
     * "B/a.do?service=x". The full URL is also written to the debug log.
     */
    protected String buildUrl(String baseUrl, String action, List<NameValuePair> params) {
        StringBuffer sb = new StringBuffer(baseUrl);
        sb.append(action);
        sb.append(URLEncodedUtils.format(params, "UTF-8"));
        LogUtils.d(sb.toString());
        return sb.toString();
    }

    /**
     * Cancels only requests queued with this instance as their tag; of the methods here, only
     * submitUnfreezeApp queues with that tag.
     */
    public void cancelRequests() {
        VolleyRequestController.getInstance().cancelPendingRequests(this);
    }

    public void requestFileId(int size, final FileIdCallback callback) {
        // The query is written by hand rather than through buildUrl, so a size of 3 yields
        // "getFileIdGenerateId.do?service=getFileIdGenerateId&data=count=3" after the base, with
        // the inner "=" left as it is.
        StringBuffer params = new StringBuffer(UrlConfig.serviceBaseUrl)
                .append("getFileIdGenerateId.do")
                .append("?service=getFileIdGenerateId")
                .append("&data=count=" + size);
        final NetworkBeanRequest request = new NetworkBeanRequest(params.toString(), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                // If responseCode or responseMsg is missing, the JSONException is printed and
                // passed to onFailure.
                try {
                    // Only the exact code "0000" counts as success; any other code, including an
                    // empty one, goes to onFailure with the server's responseMsg.
                    if ("0000"
                            .equals(response.result.getString(
                                    "responseCode"))) {
                        Log.e("res", response.result.toString());
                        callback.onSuccess(response.result);
                    } else {
                        callback.onFailure(response.result.getString("responseMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(VolleyErrorHelper.getMessage(error));
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    public void requestUploadUrl(final UploadUrlCallback callback) {
        StringBuffer params = new StringBuffer(UrlConfig.serviceBaseUrl);
        // Sends no parameters other than the service name; the response is handled by the same
        // "0000" rule as in requestFileId.
        params.append("getUploadFileUrl.do").append("?service=csiService");
        final NetworkBeanRequest request = new NetworkBeanRequest(params.toString(), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                try {
                    if ("0000".equals(response.result.getString("responseCode"))) {
                        Log.e("res", response.result.toString());
                        callback.onSuccess(response.result);
                    } else {
                        callback.onFailure(response.result.getString("responseMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(VolleyErrorHelper.getMessage(error));
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * 发起请求
     * @param alias 账号
     */
    public void requestUnfreezeStatus(String alias, final StatusCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "unfreezeAppStatus"));
        try {
            // The alias is wrapped as the JSON object {"userAlias": alias}, and that JSON text is
            // encrypted with RsaUtil's public key, so the data parameter carries only ciphertext.
            Map<String, String> contents = new HashMap<>();
            contents.put("userAlias", alias);
            JSONObject jsonObject = new JSONObject(contents);
            LogUtils.d("jsonObject：" + jsonObject);
            String secretParam = RsaUtil.encryptByPublicKey(jsonObject.toString());
            LogUtils.d("encrypt：" + secretParam);
            // URL-encodes the ciphertext as UTF-8 before it becomes the data pair; buildUrl then
            // formats the whole pair list.
            secretParam = URLEncoder.encode(secretParam, "UTF-8");
            params.add(new BasicNameValuePair("data", secretParam));
        } catch (Exception e) {
            // A failure in building or encrypting is only logged; the pair list then lacks "data"
            // and the request below is still sent.
            LogUtils.logException(e);
        }

        // 请求地址
        String url = buildUrl(UrlConfig.statusBaseUrl, "unfreezeAppStatus.do?", params);

        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                try {
                    // Same outcome rule as the other requests: "0000" calls onSuccess, any other
                    // code calls onFailure with responseMsg, and a missing key ends in onFailure
                    // with the JSONException message.
                    if ("0000".equals(response.result.getString("responseCode"))) {
                        Log.e("res", response.result.toString());
                        callback.onSuccess(response.result);
                    } else {
                        callback.onFailure(response.result.getString("responseMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(VolleyErrorHelper.getMessage(error));
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交解冻申请资料
     * @param uploadedFilesInfo 已上传文件信息
     * @param alias 账号
     */
    public void submitUnfreezeApp(List<Map<String, String>> uploadedFilesInfo, String alias, final SubmitCallback callback) {
        try {
            // Each map becomes one JSON object in the array, in list order; an empty list gives
            // "[]".
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < uploadedFilesInfo.size(); i++) {
                JSONObject jo = new JSONObject(uploadedFilesInfo.get(i));
                jsonArray.put(jo);
            }

            StringBuffer params = new StringBuffer(UrlConfig.serviceBaseUrl);
            params.append("unfreezeAppSubmitApp.do?");
            params.append("service=unfreezeAppSubmitApp");
            // The data value is "uploadedFiles=<json array>&userNo=<alias>". It is URL-encoded as
            // a whole below, so its "&" and "=" become %26 and %3D and the server gets a single
            // data parameter. With one file map {name: a} and alias u, the raw value is
            // uploadedFiles=[{"name":"a"}]&userNo=u.
            StringBuilder sb = new StringBuilder();
            sb.append("uploadedFiles").append("=").append(jsonArray);
            sb.append("&").append("userNo").append("=").append(alias);
            params.append("&data=" + URLEncoder.encode(sb.toString(), "UTF-8"));
            NetworkBeanRequest request = new NetworkBeanRequest(params.toString(), new Response.Listener<NetworkBean>() {
                @Override
                public void onResponse(NetworkBean response) {
                    try {
                        // "0000" is checked first, then "3651" goes to onSessionInvalid, and any
                        // other code goes to onFailure with responseMsg.
                        if ("0000".equals(response.result.getString("responseCode"))) {
                            Log.e("res", response.result.toString());
                            callback.onSuccess(response.result);
                        } else if ("3651".equals(response.result.getString("responseCode"))){
                            callback.onSessionInvalid();
                        } else {
                            callback.onFailure(response.result.getString("responseMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onFailure(VolleyErrorHelper.getMessage(error));
                }
            });

            LogUtils.i("dev", "sendUnFreezeApplicationURL  " + params.toString());

            // Queued without cache and tagged with this instance, which is what lets
            // cancelRequests drop a pending submission.
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
}

/*
 * Bridges a web page's JavaScript to two native flows: posting device, network and location
 * details to a server, and capturing both sides of an ID card and uploading them. Each public
 * entry point takes the page's JSON argument and stores the callback function name (and, for
 * scanning, the user id and token) in shared fields. It then sends a Volley request. When the
 * request finishes, a JsCallback turns the result into a javascript: URL that calls that function
 * on whichever WebView was supplied. Scanning runs as camera capture, a confirm check, then
 * upload, with a retry dialog when capture or the network fails.
 */
package com.mivaro.mobile.epa.idcardbridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkUploadRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.idcardbridge.net.IdentityImageUrl;
import com.mivaro.mobile.epa.idcardbridge.util.ActivityUtil;
import com.mivaro.mobile.epa.idcardbridge.util.JsonUtil;
import com.mivaro.mobile.epa.idcardbridge.response.ResponseResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;
import com.mivaro.mobile.faceid.IDCardUtil;
import com.mivaro.mobile.faceid.IIdCard;
import com.mivaro.mobile.faceid.View.MyHintDialog;
import com.uc.webview.export.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton, so the fields below hold values from the most recent call and
 * are read later by asynchronous listeners.
 */
public class IdCardBridge {
    private static IdCardBridge instance;
    private static String lock = "lock";
    private String encryUserId;
    private String token;
    /**
     * Callback name taken from the page's cbFunc; both postClientInfo and scanIdCard overwrite it.
     */
    private String callbackFunc;

    /**
     * Creates the instance lazily; the second null check inside the synchronized block stops two
     * threads that both saw null from each creating one.
     */
    public static IdCardBridge getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IdCardBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Both sides captured by the scanner; set only once both are non-null, and reused by every
     * upload retry.
     */
    private byte[] idFrontBytes;
    private byte[] idBackBytes;
    /**
     * Passes the server's JSON result to the page unchanged and is used by the upload flow. The UC
     * WebView takes priority over the system one, and if both are null nothing is sent. Example:
     * cbFunc onScan with result {"a":1} loads javascript:onScan({"a":1}).
     */
    private JsCallback jsCallback = new JsCallback() {
        @Override
        public void onSuccess(WebView webView, android.webkit.WebView sysWebView, String cbFunc, JSONObject jsonObj) {
            // A null result becomes {} so the page function is still called with an object.
            if (jsonObj == null) jsonObj = new JSONObject();
            if (webView != null) {
                webView.loadUrl("javascript:" + cbFunc + "(" + jsonObj.toString() + ")");
            } else if (sysWebView != null) {
                sysWebView.loadUrl("javascript:" + cbFunc + "(" + jsonObj.toString() + ")");
            }
        }

        @Override
        public void onFailure(WebView webView, android.webkit.WebView sysWebView, String cbFunc, JSONObject jsonObj) {
            if (jsonObj == null) jsonObj = new JSONObject();
            if (webView != null) {
                webView.loadUrl("javascript:" + cbFunc + "(" + jsonObj.toString() + ")");
            } else if (sysWebView != null) {
                sysWebView.loadUrl("javascript:" + cbFunc + "(" + jsonObj.toString() + ")");
            }

        }
    };

    /**
     * Reads cbFunc and channel from the page JSON, collects device and location values, encrypts
     * them into a data= form parameter and posts them; statusCallback reports the outcome. If the
     * JSON fails to parse the exception is only printed, channel stays empty and callbackFunc
     * keeps its earlier value.
     */
    private void postClientInfo(final Activity context, final WebView webView, final android.webkit.WebView sysWebView, String version, String jsonData) {
        String channel = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            callbackFunc = JsonUtil.getJsonString(jsonObject, "cbFunc");
            channel = JsonUtil.getJsonString(jsonObject, "channel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a final local so this call's listeners use this call's callback name even
        // after the field changes.
        final String clientInfoCbFunc = callbackFunc;
        JSONObject postData = new JSONObject();
        // Any exception here is only printed, leaving postData with just the fields added before
        // it.
        try {
            postData.put("deviceId", DeviceInfoUtil.getDeviceId(context));
            String ssid = DeviceInfoUtil.getWifiSSID(context);
            String ssid64 = "";
            // WiFi names can come wrapped in double quotes, which are stripped before encoding, so
            // a quoted Home is encoded as Home. A lone quote character fails the length check and
            // is encoded as it is.
            if (!TextUtils.isEmpty(ssid) && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                String temp = ssid.substring(1, ssid.length() - 1);
                // Base64.DEFAULT inserts line breaks; removing them keeps the value on one line
                // inside the JSON.
                ssid64 = Base64.encodeToString(temp.getBytes(), Base64.DEFAULT).replace("\n", "");
            } else {
                ssid64 = Base64.encodeToString(ssid.getBytes(), Base64.DEFAULT).replace("\n", "");
            }
            postData.put("ssid", ssid64);//wifi Base64编码
            postData.put("wifiMac", DeviceInfoUtil.getMacAddress(context));
            postData.put("ip", DeviceInfoUtil.getHostIp());
            postData.put("province", RiskInfoProvider.getProvince());
            postData.put("city", RiskInfoProvider.getCity());
            postData.put("street", "");
            postData.put("longitude", RiskInfoProvider.getLongitude());
            postData.put("latitude", RiskInfoProvider.getLatitude());
            postData.put("clientType", "Android");
            postData.put("clientVersion", version);
            postData.put("clientChannel", channel);
            postData.put("phoneCode", DeviceInfoUtil.getPhoneType());
            postData.put("systemMsg", DeviceInfoUtil.getSystemVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = Environment_Config.getInstance().fitsHttpsUrl + "suningBank/postClientInfo.do?";
        // The whole JSON payload is encrypted and sent as a single data parameter.
        String params = "data=" + EpaEncrypt.pbeLocalEncrypt(postData.toString());
        NetworkBeanRequest request = new NetworkBeanRequest(url, params, new Response.Listener<NetworkBean>() {

            @Override
            public void onResponse(NetworkBean response) {
                // A null response or result triggers no callback, and neither does a response that
                // arrives after the activity is no longer valid.
                if (response != null && response.result != null) {
                    if (ActivityUtil.isActivityInvalid(context)) {
                        return;
                    }
                    ResponseResult responseResult = new ResponseResult(response.result);
                    // Only code 0000 counts as success; any other code, including a missing one,
                    // goes to onFailure.
                    if ("0000".equals(responseResult.getResponseCode())) {
                        statusCallback.onSuccess(webView, sysWebView, clientInfoCbFunc, response.result);
                    } else {
                        statusCallback.onFailure(webView, sysWebView, clientInfoCbFunc, response.result);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors pass null, which statusCallback turns into an empty object before
                // reading a code from it.
                statusCallback.onFailure(webView, sysWebView, clientInfoCbFunc, null);
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);

    }

    /**
     * Stores the user id, token and callback name for the upload that follows, then opens the ID
     * camera; confirm runs once the user finishes capturing. If parsing fails these fields keep
     * their previous values.
     */
    private void scanIdCard(final Context context, final WebView webView, final android.webkit.WebView sysWebView, final String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // An empty or null value is stored as an empty string.
            encryUserId = TextUtils.isEmpty(JsonUtil.getJsonString(jsonObject, "encryUserID"))
                    ? "" : JsonUtil.getJsonString(jsonObject, "encryUserID");
            token = TextUtils.isEmpty(JsonUtil.getJsonString(jsonObject, "token"))
                    ? "" : JsonUtil.getJsonString(jsonObject, "token");
            callbackFunc = JsonUtil.getJsonString(jsonObject, "cbFunc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        IDCardUtil.instance.callIdCard(context, new IIdCard() {
            @Override
            public void confirm() {
                // If either side is missing nothing is uploaded; the dialog lets the user give up,
                // which closes the scanner, or capture again.
                if (IDCardUtil.instance.getIdFrontByte() == null || IDCardUtil.instance.getIdBackByte() == null) {
                    MyHintDialog.showMyHintDialog("抱歉，身份证拍摄有误，请重试", "放弃", "再试一次", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyHintDialog.dismissDialog();
                            IDCardUtil.instance.closeIdCArd(context);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyHintDialog.dismissDialog();
                            IDCardUtil.instance.retryIDCard();
                        }
                    }, IDCardUtil.instance.getActivity().getFragmentManager(), false, "拍摄失败");
                } else {
                    // Copied into fields so a retry of uploadIdCard can resend them without
                    // rescanning.
                    idFrontBytes = IDCardUtil.instance.getIdFrontByte();
                    idBackBytes = IDCardUtil.instance.getIdBackByte();
                    uploadIdCard(context, webView, sysWebView, jsonData);
                }
            }
        });
    }

    /**
     * Sends both images as Base64 text with the stored user id and token, under a progress dialog
     * that can't be dismissed. After the page callback, a server response of either kind closes
     * the scanner. A network error instead offers a retry that calls this method again with the
     * same images and jsonData.
     */
    private void uploadIdCard(final Context context, final WebView webView, final android.webkit.WebView sysWebView, final String jsonData) {
        // LinkedHashMap keeps the parameters in insertion order.
        final Map<String, Object> params = new LinkedHashMap<>();
        // NO_WRAP yields one unbroken line of Base64 per image.
        params.put("IdentityFront", Base64.encodeToString(idFrontBytes, Base64.NO_WRAP));
        params.put("IdentityBack", Base64.encodeToString(idBackBytes, Base64.NO_WRAP));
        params.put("EncryUserId", encryUserId);
        params.put("TokenId", token);
        ProgressViewDialog.getInstance().showProgressDialog(IDCardUtil.instance.getActivity());
        ProgressViewDialog.getInstance().setCannotDissmis();
        String url = IdentityImageUrl.getUploadUrl();
        NetworkUploadRequest request = new NetworkUploadRequest(url, params,
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        // Dismissed first so the dialog goes away even when the activity check
                        // below returns early.
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        if (null != response && response.result != null) {
                            if (ActivityUtil.isActivityInvalid(IDCardUtil.instance.getActivity())) {
                                return;
                            }
                            ResponseResult responseResult = new ResponseResult(response.result);
                            if ("0000".equals(responseResult.getResponseCode())) {
                                // callbackFunc is read from the field at response time, not
                                // captured when the upload started.
                                jsCallback.onSuccess(webView, sysWebView, callbackFunc, response.result);
                                IDCardUtil.instance.closeIdCArd(context);
                            } else {
                                // Shows the server's message if it has one, otherwise a generic
                                // upload-failed text.
                                Toast.makeText(context, !TextUtils.isEmpty(responseResult.getResponseMsg())
                                        ? responseResult.getResponseMsg() : "抱歉，图片上传失败。", Toast.LENGTH_LONG).show();
                                jsCallback.onFailure(webView, sysWebView, callbackFunc, response.result);
                                IDCardUtil.instance.closeIdCArd(context);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // When the activity is gone, neither a dialog nor a page callback is produced.
                if (ActivityUtil.isActivityInvalid(IDCardUtil.instance.getActivity())) {
                    return;
                }
                MyHintDialog.showMyHintDialog("网络不给力，请重试", "取消", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyHintDialog.dismissDialog();
                        IDCardUtil.instance.closeIdCArd(context);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyHintDialog.dismissDialog();
                        uploadIdCard(context, webView, sysWebView, jsonData);
                    }
                }, IDCardUtil.instance.getActivity().getFragmentManager(), false, "拍摄失败");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * Unlike jsCallback, sends the page only an isSuccess flag and the status code. For example, a
     * result with code 0000 becomes {"isSuccess":"true","statusCode":"0000"}. isSuccess is the
     * string "true" or "false", not a JSON boolean.
     */
    private JsCallback statusCallback = new JsCallback() {
        @Override
        public void onSuccess(WebView webView, android.webkit.WebView sysWebView, String cbFunc, JSONObject jsonObj) {
            if (null == jsonObj) {
                jsonObj = new JSONObject();
            }
            JSONObject responseJson = new JSONObject();
            try {
                ResponseResult responseResult = new ResponseResult(jsonObj);
                String responseCode = responseResult.getResponseCode();
                responseJson.put("isSuccess", "true");
                responseJson.put("statusCode", responseCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (webView != null) {
                webView.loadUrl("javascript:" + cbFunc + "(" + responseJson.toString() + ")");
            } else if (sysWebView != null) {
                sysWebView.loadUrl("javascript:" + cbFunc + "(" + responseJson.toString() + ")");
            }
        }

        @Override
        public void onFailure(WebView webView, android.webkit.WebView sysWebView, String cbFunc, JSONObject jsonObj) {
            if (null == jsonObj) {
                jsonObj = new JSONObject();
            }
            JSONObject responseJson = new JSONObject();
            try {
                ResponseResult responseResult = new ResponseResult(jsonObj);
                String responseCode = responseResult.getResponseCode();
                responseJson.put("isSuccess", "false");
                responseJson.put("statusCode", responseCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (webView != null) {
                webView.loadUrl("javascript:" + cbFunc + "(" + responseJson.toString() + ")");
            } else if (sysWebView != null) {
                sysWebView.loadUrl("javascript:" + cbFunc + "(" + responseJson.toString() + ")");
            }
        }
    };

    /**
     * Entry point for system WebViews; passes null for the UC WebView so callbacks go to
     * sysWebView.
     */
    public void submitClientInfo(final Activity context, final android.webkit.WebView sysWebView, final String version, final String jsonData) {
        postClientInfo(context, null, sysWebView, version, jsonData);
    }

    /**
     * Entry point for system WebViews; the result reaches the page only after capture and upload
     * finish.
     */
    public void startIdCardScan(final Context context, final android.webkit.WebView sysWebView, final String jsonData) {
        scanIdCard(context, null, sysWebView, jsonData);
    }

    /**
     * Carries both WebView kinds because callers may hold either one; implementations call the
     * first non-null one.
     */
    public interface JsCallback {
        void onSuccess(WebView webView, android.webkit.WebView sysWebView, String cbFunc, JSONObject jsonObj);

        void onFailure(WebView webView, android.webkit.WebView sysWebView, String cbFunc, JSONObject jsonObj);
    }
}

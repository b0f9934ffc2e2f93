/*
 * Builds responses for the plugin's H5 bridge calls. Most methods read the page's JSON parameters,
 * take the callback name from cbFunc and fill a result JSONObject. script then turns the result
 * into a "javascript:" URL, which some methods return and others load straight into the WebView.
 * Fingerprint verification instead posts its outcome to the caller's Handler. JSON errors are
 * logged through LogUtils2, and a script is still built from whatever was collected.
 */
package com.mivaro.epa_plugin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.PhoneContactsUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * H5 页面调用的通讯录、指纹、风控令牌等能力, 结果以页面给的回调函数(cbFunc)返回
 */
public class ContactsUtils {

    /**
     * 本插件 H5 页面能调用的方法
     */
    private static final List<String> JS_APIS = Arrays.asList("openSDK", "openSDK2_0", "openSDK2_business",
            "syncCookie", "getIMEI", "getDeviceInfo", "getIMEIByEncrypt", "getFullDeviceInfo", "getOS", "updateTitle",
            "showRightButtonMenu", "showRightButtons", "closeWebView", "callNativeShare", "callNativeShare3",
            "callPhoneNumber", "getNetworkType", "openUnit", "getMobileContact", "openTransferSDK", "openRechargeSDK",
            "openRecharge", "getCameraPermission", "FaceIdcheck", "advancedAuth", "callRealName", "getRiskToken",
            "callUserFeedback", "openEBuyRedpacket", "deviceIsSupportBioAuthPay", "isUserOpenBioAuthPay",
            "callOpenBioAuthPay", "callBioAuthenticateInit", "getContactsPermission", "getNativePrivateData",
            "callPaymentSetting", "getAddressBook", "callSysAddressBook", "getLocationPermission", "getLocationInfo",
            "callEncryptData", "callDecryptData", "queryOneClickPayStatus");

    /**
     * jsonValue: {"jsApiList":[...], "cbFunc":"..."}; 回调中每个方法名对应是否支持
     */
    public static String checkJsApiList(Context context, String jsonValue) {
        // On a JSON error the callback still runs, with an empty result and, if cbFunc had not yet
        // been read, this default name.
        JSONObject result = new JSONObject();
        String callback = "checkJsApiCallback";
        try {
            JSONObject json = new JSONObject(jsonValue);
            callback = json.optString("cbFunc", callback);
            JSONArray apis = json.optJSONArray("jsApiList");
            JSONObject checked = new JSONObject();
            // Each requested name maps to whether JS_APIS contains it, and a repeated name
            // overwrites the same key. Example: ["getOS","foo"] gives {"getOS":true,"foo":false}.
            // A missing or non-array jsApiList gives an empty checkResult.
            for (int i = 0; apis != null && i < apis.length(); i++) {
                checked.put(apis.getString(i), JS_APIS.contains(apis.getString(i)));
            }
            result.put("checkResult", checked);
        } catch (JSONException e) {
            LogUtils2.logThrowable(e);
        }
        return script(callback, result);
    }

    public static String getContactsJson(Activity activity) {
        return PhoneContactsUtil.getMobileContacts(activity);
    }

    /**
     * getRiskToken: 回调中带风控令牌
     */
    public static String buildCallbackScript(String jsonValue) {
        // Input that is not JSON, or that lacks cbFunc, falls back to getRiskTokenCallback.
        String callback = callbackOf(jsonValue, "getRiskTokenCallback");
        JSONObject result = new JSONObject();
        try {
            result.put("riskToken", RiskTokenUtil.getInstance().getToken());
        } catch (JSONException e) {
            LogUtils2.logThrowable(e);
        }
        return script(callback, result);
    }

    /**
     * 指纹校验; 结果以 what 消息交给 handler, obj 为回调函数名, arg1 为 0 成功, 1 失败, 2 取消
     */
    public static void verifyFingerprintPay(JSONObject json, final WebView webView, Activity activity,
                                            final Handler handler, final int what) {
        // optString gives "" when cbFunc is absent; the name reaches the handler as msg.obj.
        final String callback = json.optString("cbFunc");
        FpProxyUtils.getInstance().veriyFpPay(FpProxyUtils.SourceType.SN_ANDROID, "2.9.7", activity,
                RequestManager.getInstance().getCookieStore(), json.optString("token"), json.optString("verifyToken"),
                new FpProxyUtils.VerifyFpPayListener() {
                    @Override
                    public void callBack(FpProxyUtils.VerifyFpPayResult result, String authToken, String errorMessage) {
                        // Message.obtain binds the message to handler, so sendMessage delivers it
                        // on that handler's looper thread.
                        Message msg = Message.obtain(handler, what);
                        msg.obj = callback;
                        // Any result other than SUCCESS or CANCEL maps to 1.
                        switch (result) {
                            case SUCCESS:
                                msg.arg1 = 0;
                                break;
                            case CANCEL:
                                msg.arg1 = 2;
                                break;
                            default:
                                msg.arg1 = 1;
                                break;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 通讯录权限: 回调中 status 为 true/false
     */
    public static void checkContactsPermission(JSONObject json, Activity activity, WebView webView) {
        // checkSelfPermission only reports the current grant and never prompts the user.
        boolean granted = activity.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        JSONObject result = new JSONObject();
        try {
            result.put("status", granted);
        } catch (JSONException e) {
            LogUtils2.logThrowable(e);
        }
        webView.loadUrl(script(json.optString("cbFunc"), result));
    }

    /**
     * 通讯录数据交给页面
     */
    public static void uploadContacts(JSONObject json, Activity activity, WebView webView) {
        JSONObject result = new JSONObject();
        try {
            // The contacts come back as a String, so the page receives them JSON-escaped inside
            // the result rather than as a nested object.
            result.put("contacts", getContactsJson(activity));
        } catch (JSONException e) {
            LogUtils2.logThrowable(e);
        }
        webView.loadUrl(script(json.optString("cbFunc"), result));
    }

    /**
     * 充值 SDK 的订单信息: 页面给的 orderInfo, 没有时为整个参数
     */
    public static String buildRechargeParams(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Example: {"orderInfo":"abc"} yields abc, while {"amount":1} or text that is not JSON
            // comes back unchanged.
            return json.has("orderInfo") ? json.getString("orderInfo") : jsonStr;
        } catch (JSONException e) {
            return jsonStr;
        }
    }

    /**
     * Catches any Exception, so a null input also yields the fallback.
     */
    private static String callbackOf(String jsonValue, String fallback) {
        try {
            return new JSONObject(jsonValue).optString("cbFunc", fallback);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String script(String callback, JSONObject result) {
        // The result JSON is placed between single quotes as the callback's only argument.
        // Example: cb and {"status":true} give javascript:cb('{"status":true}').
        return "javascript:" + callback + "('" + result.toString() + "')";
    }
}

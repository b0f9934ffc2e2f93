/*
 * Serves certificate and hardware-shield requests that a WebView page sends through JavaScript
 * prompt calls. handlePrompt answers getCaFlag at once. For every other message it confirms the
 * prompt with "undefined" and then runs a CertTask on a cached thread pool. The task dispatches on
 * the message to the certificate helpers and wraps the outcome as {code, msg} JSON. onPostExecute
 * then passes it to invokeCallback, which calls the page function looked up in callbackNames. The
 * single instance keeps the application context and a weak reference to the most recently supplied
 * WebView.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;

import com.mivaro.mobile.epa.hwshield.CallResult;
import com.mivaro.mobile.paysdk.kernel.cert.HwShieldCertProvider;
import com.mivaro.mobile.paysdk.kernel.cert.ScapCertProvider;
import com.mivaro.mobile.paysdk.kernel.cert.SnScapController;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: scap证书JSBridge
 */
public class ScapJsBridge {

    /**
     * Replaced on every getInstance call; once the WebView has been collected, results are dropped
     * without error.
     */
    private WeakReference<WebView> webView;
    private Context context;
    private static ScapJsBridge instance = null;
    /**
     * Maps each bridge method to the page function that receives its result; a method absent from
     * this map never produces a callback.
     */
    private Map<String, String> callbackNames;
    /**
     * Returned synchronously for every prompt except getCaFlag, before the real result exists.
     */
    private static String defaultResult = "undefined";

    /**
     * 证书私钥保护口令的系统属性; 代码中不含口令, 未设置时为空串
     */
    public static final String CERT_PIN_PROPERTY = "paysdk.scap.pin";

    /**
     * 自定义线程池
     */
    private Executor executor;

    private ScapJsBridge(Context mContext) {
        context = mContext;
        executor = Executors.newCachedThreadPool();
        callbackNames = new HashMap<String, String>();
        callbackNames.put("generateP10", "generateP10CallBack");
        callbackNames.put("importCertificate", "importCertificateCallBack");
        callbackNames.put("getCertificateList", "getCertificateListCallBack");
        callbackNames.put("deleteCertificateBySn", "deleteCertificateBySnCallBack");
        callbackNames.put("deleteAllCertificate", "deleteAllCertificateCallBack");
        callbackNames.put("getAppAndDeviceInfo", "getAppAndDeviceInfoCallBack");
        callbackNames.put("initHwShield", "initHwShieldCallBack");
        callbackNames.put("clearInitHwShield", "clearShieldInitCallBack");
    }

    public void setWebView(WebView webView){
        this.webView = new WeakReference<WebView>(webView);
    }

    private String getCallbackName(String method) {
        return null != method ? callbackNames.get(method) : null;
    }

    /**
     * 单例模式下获取ScapJsBrige实例对象
     */
    public synchronized static ScapJsBridge getInstance(Context context,WebView webView) {
        if(null == instance) {
            // Only the first caller's context is kept, converted to the application context; later
            // calls only swap the WebView.
            instance = new ScapJsBridge(context.getApplicationContext());
        }
        instance.setWebView(webView);
        return instance;
    }

    /**
     * 处理javascript中的prompt方法
     */
    public void handlePrompt(String message, String defaultValue, JsPromptResult result) {
        LogUtil.debug("ScapJsParseUnit", message + ">>" + defaultValue);
        if ("getCaFlag".equals(message)) {
            // Answered synchronously: {"code":"0","msg":"2"} when the shield should be used,
            // otherwise msg "1".
            result.confirm(SnScapController.getInstance().shouldUseHwShield()
                    ? new ResultJsonBuilder().buildResult(true, "2")
                    : new ResultJsonBuilder().buildResult(true, "1"));
        } else {
            result.confirm(defaultResult);
            // defaultValue carries the method's argument, such as the JSON for generateP10 or the
            // serial number for deleteCertificateBySn.
            CallParams para = new CallParams(message, defaultValue);
            new CertTask().executeOnExecutor(executor, para);
        }
    }

    /**
     * 创建P10
     */
    private String createCertificate(JSONObject json) {

        String p10 = null;
        int certType;
        String isDualCert;
        String subjectDn;

        try {
            // certType arrives as a numeric string and is used as an index into
            // CERT_TYPE.values(), so "0" selects the first constant.
            certType = Integer.parseInt(json.getString("certType"));
            isDualCert = json.getString("isDoubleCert");
            subjectDn = json.getString("dn");
        } catch (JSONException e) {
            LogUtil.debug(e);
            return null;
        }
        // Only the exact string "false" requests a single certificate through SnScapController;
        // any other value requests a dual certificate through ScapCertProvider.
        if (isDualCert.equals("false")){
            p10 = SnScapController.getInstance().generateCertReq(context, System.getProperty(CERT_PIN_PROPERTY, ""), subjectDn, CFCAPublicConstant.CERT_TYPE.values()[certType], CFCAPublicConstant.CERT_SYS.SINGLE_CERT);
        }else{
            p10 = new ScapCertProvider().generateCertReq(context, System.getProperty(CERT_PIN_PROPERTY, ""), subjectDn, CFCAPublicConstant.CERT_TYPE.values()[certType], CFCAPublicConstant.CERT_SYS.DUAL_CERT);
        }
        return p10;
    }

    /**
     * 证书导入
     */
    private boolean importCertificate(String genuineCert) {
        if (null != genuineCert) {
            // Newlines are removed first so that a line-wrapped payload still matches, and "||"
            // separates the three parts of a dual-certificate payload.
            genuineCert = genuineCert.replace("\n","");
            if (genuineCert.contains("||")) {
                List<String> list = new ArrayList<String>();
                int lastIndex = 0;
                // Splits on "||". For "A||B||C" it adds "A" and then "B" and moves lastIndex to 6,
                // after which the tail check adds "C", giving three parts.
                while (true) {
                    int index = genuineCert.indexOf("||", lastIndex);
                    if (index == -1) {
                        break;
                    }
                    list.add(genuineCert.substring(lastIndex, index));
                    lastIndex = index + "||".length();
                }
                if (lastIndex < genuineCert.length()) { //文本最后一个子文本
                    list.add(genuineCert.substring(lastIndex));
                }
                // Exactly three parts are required. "A||B||" yields only [A, B] because an empty
                // tail is not added, so it returns false. An empty middle part, as in "A||||C",
                // still counts as one of the three.
                if (list.size() == 3) {
                    return ScapCertProvider.importDoubleCertificate(context, list.get(0), list.get(1), list.get(2));
                }else{
                    return false;
                }
            }else{
                // Without a separator the whole string is imported as a single certificate.
                return SnScapController.getInstance().importCertificate(context, genuineCert);
            }
        }
        return false;
    }

    /**
     * 获取证书列表
     */
    private String listCertificates() {

        List<CFCACertificate> certList = SnScapController.getInstance().listCertificates(context);
        JSONArray array = new JSONArray();
        // A JSONException on one certificate skips only that entry; the remaining certificates are
        // still listed.
        for (CFCACertificate cert : certList) {
            try {
                JSONObject item = new JSONObject();
                item.put("certEncode", cert.getCertEncode());
                item.put("serialNumber", cert.getSerialNumber());
                item.put("issuerDN", cert.getIssuerDN());
                item.put("subjectDN", cert.getSubjectDN());
                item.put("subjectCN", cert.getSubjectCN());
                // Validity dates are formatted in the device's default time zone; certType and
                // certUsage are sent as their numeric codes in string form.
                SimpleDateFormat mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                item.put("begindate", mDate.format(cert.getNotBefore()));
                item.put("enddate",  mDate.format(cert.getNotAfter()));
                item.put("certType", cert.getCert().code() + "");
                item.put("certUsage", cert.getKeyUsage().code() + "");
                array.put(item);
            } catch (JSONException e) {
                LogUtil.debug(e);
            }
        }
        // The array is returned as text, so buildResult stores it as a string value under msg
        // rather than as a nested array.
        return array.toString();
    }

    /**
     * 通过证书序列号删除对应证书
     */
    private boolean deleteCertificateBySn(String serialNumber) {
        return SnScapController.getInstance().deleteCertificate(context, serialNumber);
    }

    /**
     * 删除所有证书
     */
    private boolean deleteAllCertificates() {
        return new ScapCertProvider().deleteAllCertificates(context);
    }

    private CallResult initShield() {
        return new HwShieldCertProvider().initHwShield();
    }

    /**
     * 清除盾的初始化
     */
    public CallResult clearShield() {

        // The result of deleting the certificates is ignored; only the shield's clear result
        // reaches the caller.
        if (SnScapController.getInstance().getCurrentCertificate() == null) {
            //当前证书为空时，删除所有cfca_scap证书
            new ScapCertProvider().deleteAllCertificates(context);
        }
        return new HwShieldCertProvider().clearInitHwShield();

    }

    /**
     * 获取应用与设备信息，传给H5
     */
    private String getAppAndDeviceInfo(){
        JSONObject json = new JSONObject();
        try {
            // If a put throws, the fields already added are still returned.
            json.put("deviceName", "我的" + Build.BRAND);
            json.put("deviceModel", Build.PRODUCT);
            json.put("appName", AppInfoUtil.getAppName(context));
            json.put("appPackage", context.getPackageName());
            json.put("deviceId", DensityUtil.getDeviceId());
        } catch (JSONException e) {
            LogUtil.debug(e);
        }
        return json.toString();
    }

    /**
     * 调用h5的方法
     */
    public void invokeCallback(String method, String arg) {
        LogUtil.debug("ScapJsParseUnit", "invokeAsynCallback>>" + method + ">>" + arg);
        WebView view = null != webView ? webView.get() : null;
        if (null != view) {
            // arg is JSON object text, so the page receives an object literal, for example
            // importCertificateCallBack({"code":"0","msg":""}).
            view.loadUrl("javascript:" + method + "(" + arg + ")");
        }
    }

    /**
     * 多线程任务类
     */
    class CertTask extends AsyncTask<CallParams, Void, String> {

        /**
         * Saved in doInBackground so that onPostExecute, which runs afterwards, can look up the
         * callback name.
         */
        CallParams callParams;

        protected String doInBackground(CallParams... paras) {
            String resultStr = null;
            if (null != paras) {
                callParams = paras[0];
                String method = callParams.method;
                String defaultValue = callParams.params;
                LogUtil.debug("ScapJsParseUnit", "doInBackground>>" + method + ">>" + defaultValue);
                // The branches match the keys of callbackNames. An unknown method leaves resultStr
                // null, and onPostExecute then reports nothing.
                if ("generateP10".equals(method)) {

                    try {
                        JSONObject jsonParams = new JSONObject(defaultValue);
                        String p10 = createCertificate(jsonParams);
                        if (null == p10) {
                            resultStr = new ResultJsonBuilder().buildResult(false, "");
                        }else{
                            resultStr = new ResultJsonBuilder().buildResult(true, p10);
                        }
                    } catch (JSONException e) {
                        resultStr = new ResultJsonBuilder().buildResult(false, "");
                    }
                } else if ("importCertificate".equals(method)) {
                    boolean success = importCertificate(defaultValue);
                    resultStr = new ResultJsonBuilder().buildResult(success, "");
                } else if ("getCertificateList".equals(method)) {
                    String res = listCertificates();
                    resultStr = new ResultJsonBuilder().buildResult(true, res);
                } else if ("deleteCertificateBySn".equals(method)) {
                    boolean success = deleteCertificateBySn(defaultValue);
                    resultStr = new ResultJsonBuilder().buildResult(success, "");
                } else if ("deleteAllCertificate".equals(method)) {
                    boolean success = deleteAllCertificates();
                    resultStr = new ResultJsonBuilder().buildResult(success, "");
                } else if ("getAppAndDeviceInfo".equals(method)) {
                    String res = getAppAndDeviceInfo();
                    resultStr = new ResultJsonBuilder().buildResult(true, res);
                } else if ("initHwShield".equals(method)) {
                    // Without shield support the call fails with an empty msg and leaves the
                    // shield preference unchanged.
                    if (SnScapController.getInstance().hwShieldSupportedCheck()) {
                        CallResult result = initShield(); // 初始化盾
                        // Success is recognised only by the exact code "SHIELD_DO_SUCCESS"; the
                        // shield preference follows the outcome, true on success and false
                        // otherwise.
                        if (result.getCode().equals("SHIELD_DO_SUCCESS")) {
                            resultStr = new ResultJsonBuilder().buildResult(true, result.getMsg());
                            SnScapController.getInstance().setShieldPreferred(true);
                        } else {
                            resultStr = new ResultJsonBuilder().buildResult(false, result.getMsg());
                            SnScapController.getInstance().setShieldPreferred(false);
                        }
                    } else {
                        resultStr = new ResultJsonBuilder().buildResult(false, "");
                    }
                } else if ("clearInitHwShield".equals(method)) {
                    if (SnScapController.getInstance().hwShieldSupportedCheck()) {
                        CallResult result = clearShield();
                        // Unlike initHwShield, both outcomes here turn the shield preference off.
                        if (result.getCode().equals("SHIELD_DO_SUCCESS")) {
                            resultStr = new ResultJsonBuilder().buildResult(true, result.getMsg());
                            SnScapController.getInstance().setShieldPreferred(false);
                        } else {
                            resultStr = new ResultJsonBuilder().buildResult(false, result.getMsg());
                            SnScapController.getInstance().setShieldPreferred(false);
                        }
                    } else {
                        resultStr = new ResultJsonBuilder().buildResult(false, "");
                    }
                }
                LogUtil.debug("ScapJsParseUnit", "doInBackground END>>" + method + ">>" + defaultValue);
            }
            return resultStr;
        }

        /**
         * AsyncTask runs this on the main thread, which is where invokeCallback calls the
         * WebView's loadUrl.
         */
        protected void onPostExecute(String callBack) {
            LogUtil.debug("ScapJsParseUnit", "onPostExecute>>" + callBack);
            if (null != callBack && null != callParams) {
                invokeCallback(getCallbackName(callParams.method), callBack);
            }
        }
    }

    /**
     * 包装类
     */
    class CallParams {
        private String method;
        private String params;

        CallParams(String method, String params) {
            this.method = method;
            this.params = params;
        }
    }

    /**
     * json构造
     */
    private class ResultJsonBuilder {

        /**
         * ScapJS自定义结果
         * @return { code: code, msg: msg}
         */
        String buildResult(boolean success, String data) {
            JSONObject json = new JSONObject();
            try {
                // code is "0" for success and "-1" for failure; msg carries the data string
                // unchanged, and that string may be empty.
                if (success) {
                    json.put("code", "0");
                } else {
                    json.put("code", "-1");
                }
                json.put("msg", data);
            } catch (JSONException e) {
                LogUtil.debug(e);
            }
            return json.toString();
        }
    }
}

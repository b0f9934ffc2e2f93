/*
 * Drives a multi-step risk check as a singleton. Each entry point first replaces all listeners,
 * then adds its own keys to the shared checkParams. start then copies checkParams, adds the risk
 * code and sends startRiskCheck, keeping the returned orderId and checkSessionId. next opens the
 * check page named by checkType, or ends the check once no checkType is returned. An unknown
 * checkType ends it as a failure, and every registered listener is notified on either outcome.
 * checkParams is never cleared, so keys set by init, setDeviceValues or an earlier check stay in
 * later requests until overwritten.
 */
package com.mivaro.mobile.epa.riskcheckmanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmAddBankCardActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmBankCardIdNoActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmBankCheckActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmFaceIdCheckActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmIDNoCheckActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmSMSCheckActivity;
import com.mivaro.mobile.epa.riskcheckmanager.common.RiskCheckListeners;
import com.mivaro.mobile.epa.riskcheckmanager.model.RiskCheckModel;
import com.mivaro.mobile.epa.riskcheckmanager.net.RcmRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安控检测入口: 以风控码向服务端申请一次检测, 按服务端给出的检测方式(checkType)打开对应的检测页;
 * 每一步检测的返回若又给出检测方式则继续下一页, 否则检测通过, 结果(服务端返回的 JSON)交给调用方
 */
public class RiskCheckManager {

    private static RiskCheckManager instance;

    /**
     * 设备与调用方信息, 随检测申请上送
     */
    private final JSONObject checkParams = new JSONObject();

    /**
     * These four are replaced together by setListeners at the start of each check.
     */
    private CheckResultListener resultListener;
    private RiskCheckListener riskCheckListener;
    private RiskCheckCallback riskCheckCallback;
    private RiskCheckListeners.FailCallback failCallback;

    /**
     * Both are reset to null when a check starts and set from the startRiskCheck reply; optString
     * makes them "" if the reply lacks them.
     */
    private String orderId;
    private String checkSessionId;
    /**
     * Stored per check from the hideChangeMethod argument for pages to read through
     * isChangeCheckMethodHidden.
     */
    private boolean changeCheckMethodHidden;

    private RiskCheckManager() {
    }

    public static synchronized RiskCheckManager getInstance() {
        if (instance == null) {
            instance = new RiskCheckManager();
        }
        return instance;
    }

    /**
     * CheckResultListener 收到的结果类型
     */
    public static class CheckType {
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
        /**
         * 用户离开检测页, 要换一种验证方式
         */
        public static final String CHANGE = "change";
    }

    public interface CheckResultListener {
        void onResult(String code, Object result);
    }

    public interface RiskCheckListener {
        void onCallBackExecute(String result);

        void onFailExecute(String errorResult);

        void onDialogCancelListener(DialogInterface dialog);
    }

    public interface RiskCheckCallback {
        void onSuccess(String resultMsg);

        void onFail(String errorCode, String errorMsg);
    }

    public interface StatusCallback {
    }

    /**
     * Keys written here persist in checkParams across checks; a null value removes that key, per
     * JSONObject.put.
     */
    public void setDeviceValues(String imei, String imsi, String macAddress, String deviceModel, String osVersion,
                                String userNo, String latitude, String longitude) {
        put("imei", imei);
        put("imsi", imsi);
        put("macAddress", macAddress);
        put("deviceModel", deviceModel);
        put("osVersion", osVersion);
        put("userNo", userNo);
        put("latitude", latitude);
        put("longitude", longitude);
    }

    /**
     * Sets the customer, device and app identity keys; a later entry point can overwrite channel.
     */
    public void init(String custNo, String deviceId, String channel, String env, String appVersion, String serverUrl,
                     String terminal, String appName) {
        put("custNo", custNo);
        put("deviceId", deviceId);
        put("channel", channel);
        put("env", env);
        put("appVersion", appVersion);
        put("serverUrl", serverUrl);
        put("terminal", terminal);
        put("appName", appName);
    }

    /**
     * 修改绑定手机时的安全验证
     */
    public void riskModifyMobileCheck(String sourceType, String userId, Activity activity, RiskCheckListener listener,
                                      CheckResultListener checkResultListener, RiskCheckCallback callback,
                                      String riskCode, boolean hideChangeMethod) {
        setListeners(listener, checkResultListener, callback, null);
        put("sourceType", sourceType);
        put("userId", userId);
        start(activity, riskCode, hideChangeMethod);
    }

    /**
     * 按风控码进行风险验证
     */
    public void riskCheck(String source, String channel, Activity activity, CheckResultListener checkResultListener,
                          RiskCheckCallback callback, RiskCheckModel.RiskCodeListener codeListener, String riskCode,
                          boolean hideChangeMethod) {
        // Unlike riskModifyMobileCheck, this clears the RiskCheckListener; codeListener is not
        // stored.
        setListeners(null, checkResultListener, callback, null);
        put("sourceType", source);
        put("channel", channel);
        start(activity, riskCode, hideChangeMethod);
    }

    /**
     * 开始安控检测
     */
    public void startCheck(String sourceType, String version, Activity activity, CheckResultListener checkResultListener,
                           StatusCallback statusCallback, RiskCheckListeners.FailCallback fail, String riskCode,
                           boolean hideChangeMethod) {
        setListeners(null, checkResultListener, null, fail);
        put("sourceType", sourceType);
        put("version", version);
        start(activity, riskCode, hideChangeMethod);
    }

    /**
     * Nulls are stored as given, so a listener from a previous check never fires for a new one.
     */
    private void setListeners(RiskCheckListener listener, CheckResultListener checkResultListener,
                              RiskCheckCallback callback, RiskCheckListeners.FailCallback fail) {
        riskCheckListener = listener;
        resultListener = checkResultListener;
        riskCheckCallback = callback;
        failCallback = fail;
    }

    /**
     * Errors are logged and the key is skipped, so a bad value cannot abort a check.
     */
    private void put(String key, String value) {
        try {
            checkParams.put(key, value);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void start(final Activity activity, String riskCode, boolean hideChangeMethod) {
        // Set before any page opens so module code can reach the Application from the static
        // holder.
        RcmApplication.setRcmApplication(activity.getApplication());
        changeCheckMethodHidden = hideChangeMethod;
        // Cleared first so getters never return ids from an earlier check while the new request is
        // in flight.
        orderId = null;
        checkSessionId = null;
        JSONObject data;
        try {
            // The round-trip through toString makes a copy, so riskCode is added only to this
            // request and not kept in checkParams.
            data = new JSONObject(checkParams.toString());
            data.put("riskCode", riskCode);
        } catch (JSONException e) {
            // If copying fails, the request still goes out, with an empty body.
            data = new JSONObject();
        }
        // The dialog is dismissed in both onSuccess and onFail, before any page opens or listener
        // runs.
        ProgressViewDialog.getInstance().showProgressDialog(activity);
        RcmRequest.send("startRiskCheck", data, new RcmRequest.Listener() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // Stored before next so check pages started from next can already read them.
                orderId = result.optString("orderId");
                checkSessionId = result.optString("checkSessionId");
                next(activity, result);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                notifyFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 一步检测通过: 返回给出下一种检测方式时打开其检测页, 否则整个检测通过
     */
    public void next(Activity from, JSONObject result) {
        // checkType is mapped to a page class; for example "SMS" gives RcmSMSCheckActivity, and
        // any unlisted value gives null.
        Class<?> page = pageOf(result.optString("checkType"));
        // An empty or missing checkType is checked first and means the whole check passed; the
        // full reply JSON string becomes the result.
        if (TextUtils.isEmpty(result.optString("checkType"))) {
            notifySuccess(result.toString());
        } else if (page == null) {
            // A checkType with no matching page ends the check as a failure with the reply's
            // responseCode and responseMsg.
            notifyFail(result.optString("responseCode"), result.optString("responseMsg"));
        } else {
            Intent intent = new Intent(from, page);
            intent.putExtra("mobileNo", result.optString("mobileNo"));
            intent.putExtra("sessionCheck", result.optString("sessionCheck"));
            // The flag is true only when the step being left is the add-bank-card page.
            intent.putExtra("isAddBankCardSms", from instanceof RcmAddBankCardActivity);
            from.startActivity(intent);
        }
    }

    private static Class<?> pageOf(String checkType) {
        if ("SMS".equals(checkType)) {
            return RcmSMSCheckActivity.class;
        } else if ("IDNO".equals(checkType)) {
            return RcmIDNoCheckActivity.class;
        } else if ("BANKCARD_IDNO".equals(checkType)) {
            return RcmBankCardIdNoActivity.class;
        } else if ("BANKCARD".equals(checkType)) {
            return RcmBankCheckActivity.class;
        } else if ("FACE".equals(checkType)) {
            return RcmFaceIdCheckActivity.class;
        } else if ("ADD_BANKCARD".equals(checkType)) {
            return RcmAddBankCardActivity.class;
        }
        return null;
    }

    /**
     * Listeners are called in a fixed order, RiskCheckListener then RiskCheckCallback then
     * CheckResultListener, and each registered one receives the same result string.
     */
    private void notifySuccess(String result) {
        if (riskCheckListener != null) {
            riskCheckListener.onCallBackExecute(result);
        }
        if (riskCheckCallback != null) {
            riskCheckCallback.onSuccess(result);
        }
        if (resultListener != null) {
            resultListener.onResult(CheckType.SUCCESS, result);
        }
    }

    /**
     * Calls each registered failure path in turn; CheckResultListener gets FAIL with only errorMsg
     * as its result.
     */
    private void notifyFail(String errorCode, String errorMsg) {
        if (riskCheckListener != null) {
            riskCheckListener.onFailExecute(errorMsg);
        }
        if (riskCheckCallback != null) {
            riskCheckCallback.onFail(errorCode, errorMsg);
        }
        if (failCallback != null) {
            failCallback.onFail(errorCode, errorMsg);
        }
        if (resultListener != null) {
            resultListener.onResult(CheckType.FAIL, errorMsg);
        }
    }

    public CheckResultListener getCheckResultListener() {
        return resultListener;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCheckSessionId() {
        return checkSessionId;
    }

    public boolean isChangeCheckMethodHidden() {
        return changeCheckMethodHidden;
    }
}

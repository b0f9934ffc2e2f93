/*
 * Runs a login flow through static state. startLogin clears cookies, stores the caller's callback
 * and input map, copies the map into the static LoginParams fields and sends a bind-check request.
 * The response code then decides the next step: report success, ask the caller for user
 * authorization, start risk verification, open the bind-account page, or register silently.
 * Because callback and params are single static fields, a new startLogin replaces the previous
 * flow's callback. The outcome reaches the caller only through the callback, which is cleared
 * after success and after every failure except needUserAuth.
 */
package com.mivaro.mobile.epa.authenticate.login.session;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.toolbox.CookieHandlerProxy;
import com.mivaro.mobile.epa.authenticate.login.LoginLauncher;
import com.mivaro.mobile.epa.authenticate.login.LoginLauncher.LoginCallback;
import com.mivaro.mobile.epa.authenticate.login.activity.BindAccountActivity;
import com.mivaro.mobile.epa.authenticate.login.constants.AuthFields;
import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.helper.PageNavigator;
import com.mivaro.mobile.epa.authenticate.login.helper.VerifyJumper;
import com.mivaro.mobile.epa.authenticate.login.helper.ViewUtil;
import com.mivaro.mobile.epa.authenticate.login.net.DefaultResponseListener;
import com.mivaro.mobile.epa.authenticate.login.net.LoginRequests;
import com.mivaro.mobile.epa.authenticate.login.net.RequestParams;
import com.mivaro.mobile.epa.authenticate.login.net.ServerErrorHandler;
import com.mivaro.mobile.epa.authenticate.login.response.AccountResponse;
import com.mivaro.mobile.epa.authenticate.login.response.BindAccountResponse;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginHelper {
    private static final String TAG = LoginHelper.class.getSimpleName();
    /**
     * Replaced with a new value by each requestLogin and also handed to EpaEncrypt, so it holds
     * the key of the latest login attempt.
     */
    public static String randomKey = "";
    /**
     * Input map from the most recent startLogin; prepareLogin reads it, and requestLogin sends it
     * as given.
     */
    private static HashMap<String, String> params;
    /**
     * Receiver of the outcome; every notify path checks for null, so responses that arrive after
     * clearCallback reach no one.
     */
    private static LoginCallback callback;

    public LoginHelper() {
    }

    public static void startLogin(Context context, HashMap<String, String> data, LoginCallback loginCallback) {
        // Cookies are deleted first so the request is sent without cookies left from an earlier
        // session.
        CookieHandlerProxy.getInstance().deleteAllCookie();
        // The callback is stored before prepareLogin because prepareLogin can fail synchronously
        // and report through onFailure.
        callback = loginCallback;
        params = data;
        prepareLogin(context);
    }

    /**
     * Existing accounts go to the bind page with the phone and name. Otherwise, if verification is
     * enabled, an account is registered silently. If it is not, the bind page opens with the
     * not-my-account marker.
     */
    public static void routeAfterLogin(Context context) {
        Bundle bundle;
        if (LoginParams.accountExist) {
            bundle = new Bundle();
            bundle.putString(AuthFields.PHONE, LoginParams.userAlias);
            bundle.putString(AuthFields.NAME, LoginParams.name);
            PageNavigator.startPage(context, BindAccountActivity.class, bundle);
        } else if (LoginLauncher.isVerifyEnabled()) {
            registerSilently(context);
        } else {
            bundle = new Bundle();
            bundle.putString("to_page", "page_not_my_account");
            PageNavigator.startPage(context, BindAccountActivity.class, bundle);
        }

    }

    /**
     * Unlike onFailure, this calls onFail and leaves the callback registered.
     */
    public static void notifyCallbackError(String msg) {
        if (callback != null) {
            callback.onFail(msg);
        }

    }

    /**
     * Storing the id in LoginParams is a side effect that buildRequest later relies on for both
     * deviceId fields.
     */
    private static boolean checkDeviceId(Context context) {
        LoginParams.deviceId = DeviceInfoUtil.getDeviceId(context);
        return !TextUtils.isEmpty(LoginParams.deviceId);
    }

    private static void prepareLogin(Context context) {
        if (!checkDeviceId(context)) {
            // A missing device id ends the flow before params is read; the callback is cleared.
            onFailure("ERROR_PERMISSION", "获取手机信息失败，请开启权限后重试");
        } else if (params != null) {
            LoginParams.appId = params.get("appId");
            LoginParams.merchantNo = params.get("merchantNo");
            LoginParams.merchantUserNo = params.get("merchantUserNo");
            LoginParams.signType = params.get("signType");
            LoginParams.signkeyIndex = params.get("signkeyIndex");
            LoginParams.timestamp = params.get("timestamp");
            LoginParams.userAlias = params.get("userAlias");
            LoginParams.version = params.get("version");
            LoginParams.sign = params.get("sign");
            LoginParams.channelSource = params.get("channelSource");
            // Empty or null becomes "04", and a case-insensitive match of the one named value also
            // becomes "04". Any other value passes through, so "ABC" stays "ABC".
            if (!TextUtils.isEmpty(LoginParams.channelSource)) {
                if ("Inspur".equalsIgnoreCase(LoginParams.channelSource)) {
                    LoginParams.channelSource = "04";
                }
            } else {
                LoginParams.channelSource = "04";
            }

            requestLogin(context);
        } else {
            // A null map is reported as CANCEL rather than as a parameter error code.
            onFailure("CANCEL", "缺少参数");
        }

    }

    private static void requestLogin(final Context context) {
        // A new key is created and set on EpaEncrypt before the request is sent, so each attempt
        // uses its own.
        randomKey = EpaEncrypt.createRandomPass();
        EpaEncrypt.setRandomPass(randomKey);
        LogUtils.e(TAG, "设置randomKey");
        DefaultResponseListener<AccountResponse> listener = new DefaultResponseListener<AccountResponse>(AccountResponse.class) {
            @Override
            public void onSuccess(AccountResponse model) {
                super.onSuccess(model);
                LoginHelper.onLoginSuccess(model.accountInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // An empty code is taken as a network failure. The message passed on becomes the
                // literal NETWORK_ERROR, not the server's text.
                String errMsg = TextUtils.isEmpty(code) ? "NETWORK_ERROR" : msg;
                LoginHelper.handleLoginResult(context, code, errMsg, this.getModel());
            }
        };
        // Sends the caller's original map, so the values go out as given rather than as the
        // normalized LoginParams copies.
        LoginRequests.checkBindAutoLogin(context, params, listener);
    }

    /**
     * Reached only from the failure path, and the order of checks matters. LC00002 copies the full
     * account state, while LC00004 copies only accountExist; both then either ask for
     * authorization or route. Other codes first go to VerifyJumper. Only when it declines are
     * LC00001, an empty alias, and the remaining cases handled.
     */
    private static void handleLoginResult(Context context, String code, String msg, AccountResponse model) {
        if (model != null) {
            if (ViewUtil.isEqual("LC00002", code)) {
                LoginParams.userAlias = model.userAlias;
                LoginParams.sessionToken = model.sessionToken;
                LoginParams.name = model.name;
                LoginParams.accountExist = model.accountExist;
                LoginParams.activeFlag = model.activeFlag;
                LoginParams.certType = model.certType;
                LoginParams.bindMobile = model.bindMobile;
                if (LoginLauncher.isBindEnabled()) {
                    // No clearCallback follows, so the caller can still receive the final result
                    // after authorizing.
                    notifyNeedUserAuth();
                } else {
                    routeAfterLogin(context);
                }
            } else if (ViewUtil.isEqual("LC00004", code)) {
                LoginParams.accountExist = model.accountExist;
                if (LoginLauncher.isBindEnabled()) {
                    notifyNeedUserAuth();
                } else {
                    routeAfterLogin(context);
                }
            } else if (model != null && VerifyJumper.startVerify(context, code, msg, model.smsLoginTicket, model.maskBindPhone, model.certType, model.idCardLoginTicket)) {
                LogUtils.e(TAG, "处理风控");
            } else if (ViewUtil.isEqual("LC00001", code)) {
                onFailure("SERVER_ERROR", msg);
            } else if (model != null && TextUtils.isEmpty(model.userAlias)) {
                Bundle bundle = new Bundle();
                bundle.putString("to_page", "page_not_my_account");
                PageNavigator.startPage(context, BindAccountActivity.class, bundle);
            } else {
                onFailure("UNKOWN_ERROR", msg);
            }
        } else {
            onFailure("UNKOWN_ERROR", msg);
        }

    }

    /**
     * Builds register-mode params from LoginParams. On failure, if no verification was started,
     * LC00005 and BIND_FAILED each report BIND_FAILED with a different message. The common handler
     * runs for every such code, including codes that notify no callback.
     */
    private static void registerSilently(final Context context) {
        LogUtils.e(TAG, "doRegisterSilent");
        RequestParams params = buildRequest(context, true, null, null);
        LoginRequests.registBindAutoLogin(params, new DefaultResponseListener<BindAccountResponse>(BindAccountResponse.class) {
            @Override
            public void onSuccess(BindAccountResponse model) {
                super.onSuccess(model);
                LogUtils.e(LoginHelper.TAG, "自动注册并绑定成功");
                LoginHelper.onLoginSuccess(model.accountInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                BindAccountResponse modle = this.getModel();
                // certType is passed as null here, unlike the login path.
                if (modle == null || !VerifyJumper.startVerify(context, code, msg, modle.smsLoginTicket, modle.maskBindPhone, null, modle.idCardLoginTicket)) {
                    if ("LC00005".equals(code)) {
                        LoginHelper.onFailure("BIND_FAILED", "绑定失败");
                    } else if ("BIND_FAILED".equals(code)) {
                        LoginHelper.onFailure("BIND_FAILED", "注册失败");
                    }

                    ServerErrorHandler.handleCommonError(code, msg);
                }

            }
        });
    }

    /**
     * Register mode uses the stored alias, type "02" and an empty SMS code. Otherwise it uses the
     * given card number, the SMS code and the stored ticket, with type "01". All other fields come
     * from LoginParams and fixed values.
     */
    public static RequestParams buildRequest(Context context, boolean isRegister, String cardNo, String smsc) {
        RequestParams params = new RequestParams();

        try {
            if (isRegister) {
                params.put("alias", LoginParams.userAlias);
                params.put("registrationType", "02");
                params.put("smsCode", "");
            } else {
                params.put("alias", cardNo);
                params.put("registrationType", "01");
                params.put("smsCode", smsc);
                params.put("ticket", LoginParams.ticket);
            }

            params.put("version", LoginParams.version);
            params.put("appId", LoginParams.appId);
            params.put("signType", LoginParams.signType);
            params.put("signkeyIndex", LoginParams.signkeyIndex);
            params.put("timestamp", LoginParams.timestamp);
            params.put("sign", LoginParams.sign);
            params.put("merchantNo", LoginParams.merchantNo);
            params.put("merchantUserNo", LoginParams.merchantUserNo);
            params.put("userAlias", LoginParams.userAlias);
            params.put("sceneType", "1");
            params.put("clientMAC", DeviceInfoUtil.getMacAddress(context));
            params.put("channelSource", LoginParams.channelSource);
            params.put("deviceId", LoginParams.deviceId);
            params.put("deviceFingerCookie", "");
            JSONObject tunnelData = new JSONObject();
            JSONObject csi = new JSONObject();
            csi.put("systemId", "FTIS");
            csi.put("registerSource", "Inspur");
            csi.put("terminal", "13");
            csi.put("terminalId", "45");
            csi.put("accountType", "PERSON");
            csi.put("deviceId", LoginParams.deviceId);
            // eppAccountType is "02" when the alias matches the mobile-number rule and "01"
            // otherwise.
            boolean isPhone = EditInputRuleUtil.isMobileNo(LoginParams.userAlias);
            csi.put("eppAccountType", isPhone ? "02" : "01");
            csi.put("appName", "融合钱包");
            csi.put("appVerision", "1.0.0");
            csi.put("appToken", RiskTokenUtil.getInstance().getToken());
            tunnelData.put("CSI", csi);
            params.put("tunnelData", tunnelData);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return params;
    }

    /**
     * The detail code must equal the string onFailure checks, so that path would also keep the
     * callback.
     */
    private static void notifyNeedUserAuth() {
        if (callback != null) {
            callback.onFailWithDetail("needUserAuth", "needUserAuth");
        }

    }

    /**
     * All stacked activities are finished before the caller hears of success. A null userInfo2
     * still counts as success; only the user-info save is skipped.
     */
    public static void onLoginSuccess(UserInfo2 userInfo2) {
        ActivityStack.finishAll();
        if (userInfo2 != null) {
            ExchangeRmdNumUtil.setUserInfo(userInfo2.rawJson);
        }
        if (callback != null) {
            callback.onDone();
        }

        clearCallback();
    }

    /**
     * Goes through onFailure, so a cancel also clears the callback.
     */
    public static void onCancel() {
        onFailure("CANCEL", "CANCEL_MSG");
    }

    /**
     * Public entry for ending the flow with an error. After it returns, later responses find no
     * callback unless the code was needUserAuth.
     */
    public static void onFailure(String errCode, String errMsg) {
        if (callback != null) {
            callback.onFailWithDetail(errCode, errMsg);
        }

        // The callback stays registered while waiting for user authorization
        if (!"needUserAuth".equals(errCode)) {
            clearCallback();
        }

    }

    private static void clearCallback() {
        callback = null;
    }

    // Login state shared across the steps of the login flow
    public static class LoginParams {
        public static String appId;
        public static String merchantNo;
        public static String merchantUserNo;
        public static String signType;
        public static String signkeyIndex;
        public static String version;
        /**
         * The default is replaced in prepareLogin, which always leaves a non-empty value.
         */
        public static String channelSource = "04";
        public static String name;
        public static String userAlias;
        public static boolean accountExist;
        public static String activeFlag;
        public static String sessionToken;
        public static String certType;
        public static String bindMobile;
        public static String smsLoginTicket;
        /**
         * Read by buildRequest in non-register mode; nothing in this class writes it.
         */
        public static String ticket;
        public static String maskBindPhone;
        public static String idCardLoginTicket;
        public static String idType;
        public static String sign;
        public static String timestamp;
        public static String deviceId;
        public static String sessionId;
        public static String orderNo;

        public LoginParams() {
        }
    }
}

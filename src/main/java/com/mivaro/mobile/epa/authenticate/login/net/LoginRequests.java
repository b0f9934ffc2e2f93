/*
 * Builds and sends the login-flow requests. Each public method picks an endpoint from ApiUrls and
 * turns RequestParams into a URL through buildUrl. It hands that URL and the listener to
 * RequestSender, and results arrive later on the listener. checkBindAutoLogin differs in
 * assembling its own parameters, mostly from the static LoginHelper.LoginParams fields, so those
 * fields must be filled before it is called. buildUrl also appends LoginHelper.randomKey in
 * encrypted form.
 */
package com.mivaro.mobile.epa.authenticate.login.net;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.authenticate.login.common.ApiUrls;
import com.mivaro.mobile.epa.authenticate.login.helper.encrypt.RpdEncryptUtil;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.HashMap;

public class LoginRequests {
    private static final String TAG = LoginRequests.class.getSimpleName();

    /**
     * Only bindMobile and deviceFingerCookie come from the map, and a null map or missing key
     * sends an empty string for them. The MAC address is read from the device through the given
     * context.
     */
    public static void checkBindAutoLogin(Context context, HashMap<String, String> map, BaseResponseListener listener) {
        LogUtils.e(TAG, "checkBindAutoLogin");
        RequestParams params = new RequestParams();

        params.put("appId", LoginHelper.LoginParams.appId);
        params.put("version", LoginHelper.LoginParams.version);
        params.put("signType", LoginHelper.LoginParams.signType);
        params.put("signkeyIndex", LoginHelper.LoginParams.signkeyIndex);
        params.put("timestamp", LoginHelper.LoginParams.timestamp);
        params.put("sign", LoginHelper.LoginParams.sign);
        params.put("bindMobile", getMapValue(map, "bindMobile"));
        params.put("merchantNo", LoginHelper.LoginParams.merchantNo);
        params.put("merchantUserNo", LoginHelper.LoginParams.merchantUserNo);
        params.put("userAlias", LoginHelper.LoginParams.userAlias);
        params.put("clientMAC", DeviceInfoUtil.getMacAddress(context));
        params.put("channelSource", LoginHelper.LoginParams.channelSource);
        params.put("deviceId", LoginHelper.LoginParams.deviceId);
        params.put("deviceFingerCookie", getMapValue(map, "deviceFingerCookie"));

        String url = ApiUrls.queryAccountInfoUrl;
        String rawUrl = buildUrl(url, params);

        RequestSender.send(rawUrl, listener);
    }

    private static String getMapValue(HashMap<String, String> map, String key) {
        return getMapValueOrDefault(map, key, "");
    }

    /**
     * Returns defaultKey when the map is null or holds no non-null value for the key, e.g. a map
     * without "bindMobile" yields "".
     */
    private static String getMapValueOrDefault(HashMap<String, String> map, String key, String defaultKey) {
        String value = defaultKey;

        if (map != null) {
            value = map.get(key);
            if (value == null) {
                value = defaultKey;
            }
        }

        return value;
    }

    /**
     * Sends the caller's params unchanged to validateAndBindUrl; VerifyPresenter.register builds
     * the full parameter set for it.
     */
    public static void verifyBindAutoLogin(RequestParams params, BaseResponseListener listener) {
        LogUtils.d(TAG, "verifyBindAutoLogin");
        String url = ApiUrls.validateAndBindUrl;

        String rawUrl = buildUrl(url, params);

        RequestSender.send(rawUrl, listener);
    }

    public static void sendSmsCode(RequestParams params, BaseResponseListener listener) {
        LogUtils.e(TAG, "sendSMSCode");

        String url = ApiUrls.sendSmsCodeUrl;
        String rawUrl = buildUrl(url, params);

        RequestSender.send(rawUrl, listener);
    }

    /**
     * Produces requestUrl?data=<encrypted params>&rpd=<encrypted randomKey>. With an empty URL or
     * null params the bare URL comes back unchanged, with no data or rpd query parameters.
     */
    private static String buildUrl(String requestUrl, RequestParams params) {
        String result = requestUrl;

        if (!TextUtils.isEmpty(requestUrl) && params != null) {
            // toEncryptedData already URL-encodes its output, so it can sit directly in the query
            // string.
            result = new StringBuilder(requestUrl).append("?").append("data").append("=").append(params.toEncryptedData())
                    .append("&").append("rpd").append("=").append(RpdEncryptUtil.encodeEncrypted(LoginHelper.randomKey)).toString();
        }

        return result;
    }

    public static void registBindAutoLogin(RequestParams params, BaseResponseListener listener) {
        LogUtils.d(TAG, "registBindAutoLogin");
        String url = ApiUrls.registerAndBindUrl;

        String rawUrl = buildUrl(url, params);

        RequestSender.send(rawUrl, listener);
    }

    public static void queryAccount(RequestParams params, BaseResponseListener listener) {
        LogUtils.d(TAG, "queryAccount");
        String url = ApiUrls.queryIdInfoUrl;

        String rawUrl = buildUrl(url, params);

        RequestSender.send(rawUrl, listener);
    }

    public static void sendSmsCodeForRisk(RequestParams params, BaseResponseListener listener) {
        LogUtils.d(TAG, "sendSMSCodeForRisk");
        String url = ApiUrls.merchantSendSmsCodeUrl;

        String rawUrl = buildUrl(url, params);

        RequestSender.send(rawUrl, listener);
    }

    /**
     * Posts to loginBySmsCodeUrl. SmsLoginPresenter sends both its SMS-code login and its ID-card
     * login here, and they differ only in which fields are left empty.
     */
    public static void verifyBindByPassport(RequestParams params, BaseResponseListener listener) {
        LogUtils.d(TAG, "verifyBindByPassport");
        String url = ApiUrls.loginBySmsCodeUrl;

        String rawUrl = buildUrl(url, params);

        RequestSender.send(rawUrl, listener);
    }
}

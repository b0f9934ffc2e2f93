/*
 * Posts a form-encoded exchange request built from four string parameters to the FTIS endpoint
 * through the shared VolleyRequestController, then turns the reply into one of three results. The
 * static user is shared state: a SUCCESS reply replaces it via setUserInfo before the listener
 * runs. Every callback, success or not, receives whichever user is current at that moment. A given
 * context is registered with the kits and network layers before the request is built.
 */
package com.mivaro.mobile.epa.exchangerandomnum;

import android.app.Application;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONObject;

/**
 * 用宿主的登录态换取钱包会话(随机数), 并取得钱包用户信息.
 * 请求发往 FTIS 的 user/exchangeRandomNum.do, 结果在主线程回调.
 */
public class ExchangeRmdNumUtil {

    private static final String TAG = "ExchangeRmdNumUtil";

    /**
     * Starts as a UserInfo built without JSON and is replaced only by setUserInfo. Reads and
     * writes go through synchronized static methods, so they share the class lock.
     */
    private static ExchangeRmdNumInterface user = new UserInfo();

    /**
     * 当前用户; 未换取时各字段为空
     */
    public static synchronized ExchangeRmdNumInterface getUser() {
        return user;
    }

    /**
     * 用服务器返回的报文设置当前用户; 报文中有 userInfo 对象时取它
     */
    public static synchronized void setUserInfo(JSONObject json) {
        if (json != null) {
            // A reply with a nested userInfo object uses it; otherwise the whole reply is taken as
            // the user JSON. A null reply keeps the current user.
            JSONObject userJson = json.optJSONObject("userInfo");
            user = new UserInfo(userJson != null ? userJson : json);
        }
    }

    public static void setApplication(Application application) {
        EpaKitsApplication.setContext(application);
        NetKitApplication.getInstance().setContext(application);
    }

    /**
     * @param appKey      接入方编号
     * @param sourceType  接入来源
     * @param version     接入方版本
     * @param bizType     业务类型
     * @param cookieStore 宿主的登录 cookie, 可为 null
     */
    public static void exchangeRmdNum(String appKey, SourceType sourceType, String version, String bizType,
                                      Context context, CookieStore cookieStore, final ExchangeRmdNumListener listener) {
        if (context != null) {
            // The application context is cast to Application and handed to both the kits and
            // network layers.
            setApplication((Application) context.getApplicationContext());
        }
        VolleyRequestController controller = VolleyRequestController.getInstance();
        // The cookie store is set on the shared controller before queuing, even when it is null.
        controller.setCookie(cookieStore);
        Map<String, String> params = new HashMap<String, String>();
        // Null arguments become empty strings, since URLEncoder in formEncode cannot encode a null
        // value.
        params.put("appKey", appKey == null ? "" : appKey);
        params.put("sourceType", sourceType == null ? "" : sourceType.getResult());
        params.put("version", version == null ? "" : version);
        params.put("bizType", bizType == null ? "" : bizType);
        String url = Environment_Config.getInstance().ftisUrl + "user/exchangeRandomNum.do";
        NetworkBeanRequest request = new NetworkBeanRequest(url, formEncode(params), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                String code = response.getResponseCode();
                // Codes are compared through the enum's toString: 0000 is success and 5015 needs
                // logon; any other code, null included, is FAIL.
                if (ExchangeRmdNumResult.SUCCESS.toString().equals(code)) {
                    // The user is updated before delivery, so getUser inside the callback already
                    // sees the new data.
                    setUserInfo(response.getResult());
                    deliver(listener, ExchangeRmdNumResult.SUCCESS, getUser(), response.getResponseMsg());
                } else if (ExchangeRmdNumResult.NEED_LOGON.toString().equals(code)) {
                    deliver(listener, ExchangeRmdNumResult.NEED_LOGON, getUser(), response.getResponseMsg());
                } else {
                    deliver(listener, ExchangeRmdNumResult.FAIL, getUser(), response.getResponseMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors also map to FAIL, with a message from VolleyErrorHelper.
                deliver(listener, ExchangeRmdNumResult.FAIL, getUser(), VolleyErrorHelper.getMessage(error));
            }
        });
        controller.addToRequestQueue(request, TAG, false);
    }

    private static void deliver(ExchangeRmdNumListener listener, ExchangeRmdNumResult result,
                               ExchangeRmdNumInterface userInfo, String message) {
        if (listener != null) {
            listener.callBack(result, userInfo, message);
        }
    }

    /**
     * Joins URL-encoded key=value pairs with &: key appKey with value a b becomes appKey=a+b. Pair
     * order follows HashMap iteration and is not fixed.
     */
    static String formEncode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * 换取结果; toString 为对应的服务器结果码
     */
    public enum ExchangeRmdNumResult {
        /**
         * FAIL has no server code of its own; it covers every unmatched reply and every error.
         */
        SUCCESS("0000"), NEED_LOGON("5015"), FAIL("FAIL");

        private final String code;

        ExchangeRmdNumResult(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public enum SourceType {
        EPP_ANDROID("EPP_ANDROID"), SN_ANDROID("SN_ANDROID");

        private final String result;

        SourceType(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        /**
         * 不认识的值为 null
         */
        public static SourceType fromString(String value) {
            // Exact, case-sensitive match, so epp_android finds nothing.
            for (SourceType type : values()) {
                if (type.result.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    public interface ExchangeRmdNumListener {
        void callBack(ExchangeRmdNumResult result, ExchangeRmdNumInterface userInfo, String message);
    }
}

/*
 * Sends the three quick-pay card-binding requests (card BIN check, sign SMS send, sign submit) as
 * Volley GET requests to one quickpayService/quickpayBankCard.do endpoint. A service parameter
 * tells them apart, and each carries its fields as a JSON object, passed through
 * DataEncoder.encode, in a data parameter. All three share one response listener that dismisses
 * the loading dialog, toasts on a null response, sends message -1 to the handler stored by the
 * latest checkCardBin call when the code is 5015, and otherwise hands the response to the caller.
 * sendSignMessage reads the certificate number from the AuthUserInfo given to setCallback, so
 * setCallback must run first.
 */
package com.mivaro.epa_plugin.auth;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.auth.bean.AuthUserInfo;
import com.mivaro.epa_plugin.auth.bean.CardBinInfo;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceInfo;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.payment.ChannelCodeMapper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 接收快捷支付的数据，并且发起绑银行卡的操作
 */
public class QuickPayManager extends BaseService {

    /**
     * Shared instance, created lazily by getInstance; the public constructor still allows other
     * instances.
     */
    private static QuickPayManager instance;

    /**
     * Supplies certNo for sendSignMessage; it is null until setCallback is called.
     */
    private AuthUserInfo callback;
    /**
     * Read from UrlConfig once, in the constructor, so later UrlConfig changes do not reach an
     * existing instance.
     */
    private String baseUrl;
    /**
     * Assigned only by checkCardBin and read by every listener from createResponseListener for the
     * 5015 case, so all three requests use the handler from the most recent card BIN check.
     */
    private Handler resultHandler;

    public QuickPayManager() {
        baseUrl = UrlConfig.getInstance().baseUrl;
    }

    public static QuickPayManager getInstance() {
        if (instance == null) {
            instance = new QuickPayManager();
        }
        return instance;
    }

    public void setCallback(AuthUserInfo callback) {
        this.callback = callback;
    }

    /**
     * Also stores resultHandler as shared state; the response arrives asynchronously on the queued
     * request's listener.
     */
    public void checkCardBin(String data, String bussinessType, final ResponseCallback<ApiResponse> callbackListener, Handler resultHandler) {
        this.resultHandler = resultHandler;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "quickpayCheckCardBin"));

        JSONObject object = new JSONObject();
        try {
            object.put("cardNo", data);
            object.put("bussinessType", bussinessType);

            params.add(new BasicNameValuePair("data", DataEncoder.encode(object.toString())));
            StringBuffer stringBuffer = new StringBuffer(baseUrl);
            // URLEncodedUtils.format joins pairs as name=value with '&' and percent-encodes them,
            // giving e.g. baseUrl +
            // "quickpayService/quickpayBankCard.do?service=quickpayCheckCardBin&data=...".
            String url = stringBuffer.append("quickpayService/quickpayBankCard.do?").append(URLEncodedUtils.format(params, "UTF-8")).toString();
            ApiRequest request = new ApiRequest(Request.Method.GET, url, null, createResponseListener(callbackListener), this);

            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Throwable thrown) {
            // Checked exceptions from JSON building or encoding escape unwrapped; the throw
            // keyword only satisfies the compiler, since rethrowUnchecked never returns.
            throw rethrowUnchecked(thrown);
        }
    }


    public void sendSignMessage(CardBinInfo quickCardBinInfo, String mobileNumber, final ResponseCallback<ApiResponse> callbackListener, String expYear, String expMonth) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "quickpaySignSendMsg"));
        JSONObject object = new JSONObject();
        try {
            object.put("cardNo", quickCardBinInfo.cardNo);
            object.put("payChannelCode", quickCardBinInfo.payChannelCode);
            object.put("rcsCode", quickCardBinInfo.rcsCode);
            object.put("payTypeCode", quickCardBinInfo.payTypeCode);
            object.put("providerCode", quickCardBinInfo.providerCode);
            object.put("cardType", quickCardBinInfo.cardType);
            object.put("cardHolderName", quickCardBinInfo.cardHolderName);
            // The account's certificate type is translated by ChannelCodeMapper, while the number
            // comes from the AuthUserInfo callback field.
            object.put("certType", ChannelCodeMapper.mapChannelCode(AccountUtils.getCertificateType()));
            object.put("certNo", callback.certNo);
            object.put("cvv", quickCardBinInfo.cvv);
            object.put("mobileNo", mobileNumber);
            object.put("expYear", expYear);
            object.put("expMonth", expMonth);
            // Currency is fixed; callers cannot change it.
            object.put("currency", "CNY");
            params.add(new BasicNameValuePair("data", DataEncoder.encode(object.toString())));

            StringBuffer stringBuffer = new StringBuffer(baseUrl);
            String url = stringBuffer.append("quickpayService/quickpayBankCard.do?").append(URLEncodedUtils.format(params, "UTF-8")).toString();
            ApiRequest request = new ApiRequest(Request.Method.GET, url, null, createResponseListener(callbackListener), this);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }


    public void submitQuickSign(String smsCodeString, String cardBindId, String session, boolean isRealAuth, String authSource, String tunnelData,
                                final ResponseCallback<ApiResponse> callbackListener, final String bussinessType, final boolean isOcr) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to source "53".
        if (TextUtils.isEmpty(authSource)) {
            authSource = "53";
        }
        List<NameValuePair> params = new ArrayList<>(); // 设置参数
        params.add(new BasicNameValuePair("service", "quickpaySignSubmit"));
        JSONObject object = new JSONObject();
        try {
            // smsSessionId is left out entirely when session is null rather than sent as JSON
            // null.
            if (session != null) {
                object.put("smsSessionId", session);
            }
            object.put("phoneCode", smsCodeString);
            object.put("quickAuthId", cardBindId);
            // Booleans are sent as the strings "1" and "0", not JSON booleans; isOCR below follows
            // the same rule.
            object.put("isRealAuth", isRealAuth ? "1" : "0");
            object.put("deviceId", DeviceInfo.getDeviceId(EPAFusionState.getAppContext()));
            object.put("platFormCode", "02");
            object.put("terminal", "13");
            object.put("bussinessType", bussinessType);
            object.put("authSourceNo", authSource);
            object.put("terminalNo", "45");
            // tunnelData is added only when non-null and non-empty.
            if (!TextUtils.isEmpty(tunnelData)) {
                object.put("tunnelData", tunnelData);
            }
            object.put("DeviceSysVersion", DeviceInfo.getSystemVersion());
            object.put("city", CustomViewHelper.getCity());
            object.put("devAlias", DeviceInfo.getDeviceAlias());
            object.put("imei", CustomViewHelper.getImei());
            object.put("isOCR", isOcr ? "1" : "0");
            object.put("isRoot", CustomViewHelper.getRootState());
            object.put("mobNum", CustomViewHelper.getMobileNumber());
            object.put("province", CustomViewHelper.getProvince());
            object.put("ssid", CustomViewHelper.getSsid());
            object.put("wmac", DeviceInfo.getWifiMac());

            String data = DataEncoder.encode(object.toString());
            // Unlike the other two requests, the encoded data is percent-encoded here and then
            // again by URLEncodedUtils.format, so characters like '+' reach the URL as "%252B".
            params.add(new BasicNameValuePair("data", URLEncoder.encode(data, "UTF-8")));

            StringBuffer stringBuffer = new StringBuffer(baseUrl); //生成完整请求 URL
            String url = stringBuffer.append("quickpayService/quickpayBankCard.do?").append(URLEncodedUtils.format(params, "UTF-8")).toString();

            ApiRequest request = new ApiRequest(Request.Method.GET, url, null, createResponseListener(callbackListener), this); // 设置请求
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Each request gets its own listener bound to its callbackListener; when callbackListener is
     * null, a non-5015 response is dropped after the dialog is dismissed.
     */
    private Response.Listener<ApiResponse> createResponseListener(final ResponseCallback<ApiResponse> callbackListener) {
        return new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                //关闭 progress
                LoadingManager2.getInstance().dismiss();
                // A null response stops here, after the dialog is closed, so the caller's callback
                // is not invoked.
                if (response == null) {
                    ToastHelper.showToast("您的网络不可用，请检查下您的网络状况吧！");
                    return;
                }

                // Code 5015 goes to resultHandler instead of the caller, who then receives nothing
                // for this response.
                if ("5015".equals(response.getResponseCode())) {
                    resultHandler.sendEmptyMessage(-1);
                } else if (callbackListener != null) {
                    callbackListener.onResult(response);
                }

            }
        };
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the unchecked cast lets any
        // Throwable, checked or not, be thrown without being declared or wrapped.
        throw (T) thrown;
    }
}

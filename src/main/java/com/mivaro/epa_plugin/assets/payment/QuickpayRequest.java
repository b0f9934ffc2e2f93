/*
 * Sends the two quick-pay SMS steps, resending the code and submitting it, as encoded GET requests
 * to the quickpayBankCard path. Both methods read order ids from a Bundle and put them into a JSON
 * object. That object is encoded with DataEncoder into one data parameter beside a service name
 * before an ApiRequest is queued. Callers share one instance through getInstance, and the base URL
 * is read from UrlConfig once, when that instance is created.
 */
package com.mivaro.epa_plugin.assets.payment;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.assets.billdetail.listener.RetrySmsListener;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.BaseService;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.DataEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付提交
 */
public class QuickpayRequest extends BaseService {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static QuickpayRequest instance;
    private RetrySmsListener quickpayCallback;
    /**
     * Copied at construction, so later changes to UrlConfig's baseUrl do not reach this instance.
     */
    private String baseUrl = UrlConfig.getInstance().baseUrl;

    public static QuickpayRequest getInstance() {

        if (instance == null) {
            instance = new QuickpayRequest();
        }
        return instance;
    }

    // 重新获取验证码
    public void requestRetrySms(RetrySmsListener callback, Bundle bundle) {
        // Stored in a field and also passed as the response listener, so each call replaces the
        // previous caller's listener.
        this.quickpayCallback = callback;
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("service", "quickpayRetrySms"));

        JSONObject json = new JSONObject();
        // A JSONException here is printed and the request still goes out with whatever fields were
        // set.
        try {
            json.put("payOrderId", bundle.getString("payOrderId"));
            json.put("acqOrderId", bundle.getString("acqOrderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = DataEncoder.encode(json.toString());
        params.add(new BasicNameValuePair("data", data));

        StringBuffer urlBf = new StringBuffer(baseUrl);
        urlBf.append("/quickpayService/quickpayBankCard.do?");
        // service and data are URL-encoded as UTF-8 into the query string.
        String url = urlBf.toString() + URLEncodedUtils.format(params, "UTF-8");
        ApiRequest request = new ApiRequest(Request.Method.GET, url, null, quickpayCallback, this);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Expects payOrderId, smsCode and acqOrderId in the bundle; the caller's listener gets the raw
     * response.
     */
    public void submitValidateCode(Bundle bundle, Response.Listener<ApiResponse> responseListener) {
        try {
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("service", "quickpayValidateSubmit"));

            JSONObject json = new JSONObject();
            json.put("payOrderId", bundle.getString("payOrderId"));
            json.put("smsCode", bundle.getString("smsCode"));
            json.put("acqOrderId", bundle.getString("acqOrderId"));

            String data = DataEncoder.encode(json.toString());
            params.add(new BasicNameValuePair("data", data));

            StringBuffer urlBf = new StringBuffer(baseUrl);
            urlBf.append("/quickpayService/quickpayBankCard.do?");
            String url = urlBf.toString() + URLEncodedUtils.format(params, "UTF-8");
            ApiRequest request = new ApiRequest(Request.Method.GET, url, null, responseListener, this);

            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

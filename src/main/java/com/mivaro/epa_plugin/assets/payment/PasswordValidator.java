/*
 * Runs the payment-password steps and reports results by posting Messages to a caller's Handler
 * rather than through callbacks. requestSimpleComplex asks which password type applies and posts
 * what=0 with the securityType string in obj. That value is what validatePassword branches on to
 * choose the payload. validatePassword posts what=1 with the returned sign when the code is
 * "0000", or what=2 with the server's message otherwise. Both requests pass this service as the
 * error listener, and a null reply posts nothing.
 */
package com.mivaro.epa_plugin.assets.payment;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.JsonUtils;
import com.mivaro.epa_plugin.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordValidator extends BaseService {

    private Handler handler;

    /**
     * Posts what=0 for every non-null reply; obj stays null when responseData or securityType is
     * missing or the JSON cannot be read.
     */
    Response.Listener<ApiResponse> simpleComplexListener = new Response.Listener<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse arg0) {
            if (arg0 != null) {
                // The message is obtained before parsing so it is still sent when parsing throws.
                Message m = handler.obtainMessage(0);
                JSONObject json = arg0.getJsonObject();
                try {
                    if (json.has("responseData")) {
                        json = json.getJSONObject("responseData");
                        if (json.has("securityType")) {
                            m.obj = json.getString("securityType");
                        }
                    }
                } catch (JSONException e1) {
                }
                handler.sendMessage(m);
            }
        }
    };
    Response.Listener<ApiResponse> passwordListener = new Response.Listener<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse arg0) {
            if (arg0 != null) {
                // The constant-first comparison sends a null response code to the failure branch
                // instead of throwing.
                if ("0000".equals(arg0.getResponseCode())) {
                    Message m = handler.obtainMessage(1);
                    try {
                        JSONObject json = arg0.getJsonObject();
                        if (json.has("responseData")) {
                            json = json.getJSONObject("responseData");
                            // A success reply without a sign field still posts what=1, with obj
                            // left null.
                            if (json.has("sign")) {
                                m.obj = json.getString("sign");
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils2.logWarning(e.getMessage());
                    }
                    handler.sendMessage(m);
                } else {
                    // Failure carries the server's message so the Handler can show it.
                    Message m = handler.obtainMessage(2);
                    m.obj = arg0.getResponseMsg();
                    handler.sendMessage(m);
                }
            }
        }
    };

    /**
     * The handler must not be null; both listeners dereference it without a check.
     */
    public PasswordValidator(Handler handler) {
        super();
        this.handler = handler;
    }

    public void requestSimpleComplex(){
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("service","showSimpleComplex"));
        StringBuffer url = new StringBuffer(UrlConfig.getInstance().paymentPwdBaseUrl).append("showSimpleComplex.do");
        ApiRequest apiRequest = new ApiRequest(url.toString(), nameValuePairs, simpleComplexListener, this);
        RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest, this);

    }

    public void validatePassword(String securityType, String password, String serialNo){

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("service","validatePassword"));
        // "1" selects the simple-password payload, whose password goes through
        // DataEncoder.encodePassword under paymentSimplepwd. Any other value, including null,
        // sends the password as given under paymentPwd; in both cases the JSON text is encoded as
        // a whole with DataEncoder.encode.
        if ("1".equals(securityType)) {
            StringBuilder params = new StringBuilder();
            // The JSON is assembled by hand, and buildJsonPair takes the value first and the key
            // second, e.g. buildJsonPair(serialNo, "serialNo").
            params.append("{").append(JsonUtils.buildJsonPair(DataEncoder.encodePassword(password), "paymentSimplepwd")).append(",").append(
                    JsonUtils.buildJsonPair(serialNo, "serialNo")).append("}");
            nameValuePairs.add(new BasicNameValuePair("data", DataEncoder.encode(params.toString())));
        } else {
            StringBuilder params = new StringBuilder();
            params.append("{").append(JsonUtils.buildJsonPair(password, "paymentPwd")).append(",").append(JsonUtils.buildJsonPair(serialNo, "serialNo")).append(
                    "}");
            nameValuePairs.add(new BasicNameValuePair("data", DataEncoder.encode(params.toString())));
        }
        // Unlike the type query, this endpoint receives the encoded data parameter built above.
        StringBuffer url = new StringBuffer(UrlConfig.getInstance().paymentPwdBaseUrl).append("validatePassword.do");
        ApiRequest apiRequest = new ApiRequest(url.toString(), nameValuePairs, passwordListener, this);
        RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest, this);

    }




}

/*
 * Submits an order to the order service using a request body that the caller supplies whole
 * through setParams; if setParams is not called, getRequestBody returns null. Success (code "1")
 * and failure both return the raw response JSON, so callers parse it themselves. Network errors
 * use the same JSON shape as ShowCartTask: empty code and msg, with netErrCode and netErrMsg added
 * for HTTP 403.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 *
 */
public class SubmitOrderTask extends SuningJsonTask {
    private Context mContext;

    /**
     * getRequestBody returns this list as it is, and only the reference is kept, so later changes
     * the caller makes to it show up in the request.
     */
    private List<NameValuePair> nameValuePairs;

    public SubmitOrderTask(Context context) {
        mContext = context;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.PIN_BUY_URL).append("pgs/order/private/app/submitOrder.do");
        return sb.toString();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void setParams(List<NameValuePair> pairs) {
        nameValuePairs = pairs;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        String code = json.optString("code");
        // Only whether code equals "1" decides the success flag; the payload is the same JSON
        // object in both cases.
        if ("1".equals(code)) {
            result = new BasicNetResult(true, json);
        } else {
            result = new BasicNetResult(false, json);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        JSONObject resultJsonData = new JSONObject();
        try {
            resultJsonData.put("code", "");
            resultJsonData.put("msg", "");
            if (error.statusCode == 403) {
                resultJsonData.put("netErrCode", "403");
                resultJsonData.put("netErrMsg", mContext.getString(R.string.pin_net_error_403_notice_1));
            }
        } catch (JSONException e) {
            SuningLog.e("pingou", "SubMit order request fail");
        }
        BasicNetResult result = new BasicNetResult(false, resultJsonData);
        return result;
    }
}

/*
 * Requests the record for a customer number by putting the number and a fixed channel type into
 * the address path. For example, custNum 123 gives CUST_NUM_URL plus 123_3.do. The number is fixed
 * at construction and the request has no body. A reply is wrapped as success, while a network
 * error yields a plain failed result with no -1000 code.
 */
package com.mivaro.mobile.cshop.cshop.request;

import android.content.Context;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustNumUserIdTask extends SuningJsonTask {

    private Context context;
    private String custNum;
    /**
     * Always "3"; no setter changes it.
     */
    private String channelType = "3";

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException.
        return parseResponse((JSONObject) response);
    }

    public CustNumUserIdTask(Context context, String custNum) {
        this.context = context;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = ConstantValues.CUST_NUM_URL + "{0}_{1}.do";
        url = MessageFormat.format(url, custNum, channelType);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        return params;
    }

    /**
     * The reply is logged and passed on without inspection.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("CustNumUserIdTask", "onNetResponse: " + response);
        BasicNetResult result = new BasicNetResult(true, response);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorResponse) {
        // The error's details are dropped; callers see only the failure flag.
        BasicNetResult result = new BasicNetResult(false);
        return result;
    }
}

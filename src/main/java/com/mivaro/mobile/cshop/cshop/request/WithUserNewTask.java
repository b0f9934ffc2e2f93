/*
 * Requests a page of data for a user by building a versioned .html address from the user id, the
 * page type, a fixed 20 and a tail that is always empty. Every value comes from the constructor,
 * and the request has no body. The reply is wrapped as success, while any network error yields a
 * plain failed result.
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

public class WithUserNewTask extends SuningJsonTask {

    private Context context;
    private int pageType;
    private String userId;
    /**
     * Empty and never reassigned, so the segment before .html is always empty.
     */
    private String tail = "";

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException.
        return parseResponse((JSONObject) response);
    }

    public WithUserNewTask(Context context, String userId, int pageType) {
        this.context = context;
        this.pageType = pageType;
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = ConstantValues.WITH_USER_NEW_URL + "v9/withUserNew_{0}_{1}_{2}_{3}.html";
        // For example, userId u1 and pageType 2 give WITH_USER_NEW_URL plus
        // v9/withUserNew_u1_2_20_.html. The int goes through MessageFormat's number formatting, so
        // large values may gain grouping separators.
        url = MessageFormat.format(url, userId, pageType, "20", tail);
        SuningLog.i("GoodsClassifyTask", "onNetResponse: " + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        response.toString();
        BasicNetResult result = new BasicNetResult(true, response);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorResponse) {
        // The error's details are dropped; callers see only the failure.
        BasicNetResult result = new BasicNetResult(false);
        return result;
    }
}

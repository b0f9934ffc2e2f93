/*
 * Builds a request to the activity-type-list address carrying a shop's identifiers, a fixed
 * channel, a JSON list of activity-type entries and the app's version name. setParams must run
 * before the body is built, because getRequestBody reads every field that setParams sets. A JSON
 * reply is wrapped as a successful result without inspection. A network error becomes a result
 * built from -1000 and an empty string.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.google.gson.Gson;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.ActivityTypeList;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityTypeListTask extends SuningJsonTask {

    private String shopId;
    private String supplierCode;
    private String cityCode;
    private String channel;
    /**
     * Starts empty; each setParams call appends to it.
     */
    private List<ActivityTypeList> activityTypeList = new ArrayList<ActivityTypeList>();
    private String version;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The base task must deliver a JSONObject; any other type throws ClassCastException here.
        return parseResponse((JSONObject) response);
    }

    public void setParams(String shopId, String supplierCode, String cityCode) {
        this.shopId = shopId;
        this.supplierCode = supplierCode;
        this.cityCode = cityCode;
        // The channel is always "2"; no caller can change it.
        this.channel = "2";

        // Five fixed entries are appended in this order on every call, so two setParams calls
        // leave ten entries in the list.
        ActivityTypeList act1 = new ActivityTypeList("1", 1, 5, 1);
        ActivityTypeList act2 = new ActivityTypeList("2", 3, 1, 1);
        ActivityTypeList act3 = new ActivityTypeList("3", 3, 3, 1);
        ActivityTypeList act4 = new ActivityTypeList("4", 6, 1, 1);
        ActivityTypeList act5 = new ActivityTypeList("5", 1, 3, 1);
        activityTypeList.add(act1);
        activityTypeList.add(act2);
        activityTypeList.add(act3);
        activityTypeList.add(act4);
        activityTypeList.add(act5);

        this.version = CshopUtils.getVersionName();
    }

    @Override
    public int getMethod() {
        // Returns the method code 0 to the base task, as the other request tasks here do.
        return 0;
    }

    @Override
    public String getUrl() {
        String url = ConstantValues.ACTIVITY_TYPE_LIST_URL;
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("shopId", shopId));
        params.add(new BasicNameValuePair("supplierCode", supplierCode));
        params.add(new BasicNameValuePair("cityCode", cityCode));
        params.add(new BasicNameValuePair("channel", channel));
        // Gson serializes the list anew on each call, so the value holds every entry added up to
        // now.
        params.add(new BasicNameValuePair("activityTypeList", new Gson().toJson(activityTypeList)));
        params.add(new BasicNameValuePair("version", version));

        return params;
    }

    /**
     * The reply is logged and wrapped as success with no check of its content; callers must read
     * any error state from the JSON themselves.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("SuningJsonTask", "onNetResponse: " + response);
        BasicNetResult result = new BasicNetResult(true, response);
        return result;

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorResponse) {
        // The error is logged, then replaced by a result holding -1000 and an empty message, so
        // its details are not passed on.
        SuningLog.i("SuningJsonTask====", "==onNetErrorResponse" + errorResponse);
        BasicNetResult result = new BasicNetResult(-1000, "");
        return result;
    }
}

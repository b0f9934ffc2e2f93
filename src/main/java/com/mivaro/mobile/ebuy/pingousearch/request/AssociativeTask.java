/*
 * Fetches keyword suggestions for the search page with a GET to ds/pingouAssociative.do on the DS
 * host. The request carries the current keyword plus fixed core and channel parameters. Call
 * setKeyword before the request body is built, because getRequestBody reads the field when it
 * runs. onNetResponse passes the JSON to parseResult, which reports any non-empty errorCode but
 * still wraps the whole body in a PinReactModel as a success. Transport errors become a -1 result.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.model.PinReactModel;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName AssociativeTask
 * @Description 关键词联想搜索
 */
public class AssociativeTask extends PinBaseTask {

    /**
     * Starts as an empty string, so the keyword parameter is empty rather than null unless
     * setKeyword passes null.
     */
    private String keyword = "";

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/pingouAssociative.do");
        return strBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("core", "pingou"));
        params.add(new BasicNameValuePair("channel", "3"));
        return params;
    }

    /**
     * A non-empty errorCode only triggers reportFailure; for example, errorCode "E1" reports
     * "response_E1_" plus SearchUtils' stat id. The result is still success=true with a model
     * built from the full JSON, so callers must inspect the model to tell an error body apart.
     */
    public SuningNetResult parseResult(JSONObject result) {
        String errorCode = result.optString("errorCode");
        if (!TextUtils.isEmpty(errorCode)) {
            reportFailure("ss-sssry_lxc-20004",
                    "response_" + errorCode + "_" + SearchUtils.getStatId());
        }
        PinReactModel model = new PinReactModel(result);

        return new BasicNetResult(true, model);
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // Expects the network layer to deliver a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject jsonObject = (JSONObject) result;
        return parseResult(jsonObject);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error object is not inspected; every transport failure maps to code -1 with an empty
        // message.
        return new BasicNetResult(-1, "");
    }

    @Override
    public String getStatId() {
        return "ss-sssry_lxc";
    }

    @Override
    public String getPageName() {
        return PinSearchActivity.class.getName();
    }

    /**
     * The value is not checked for null or empty and is sent exactly as given.
     */
    public void setKeyword(String value) {
        this.keyword = value;
    }
}

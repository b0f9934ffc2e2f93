/*
 * Requests activity banner data with a GET to a fixed review endpoint and no parameters. A
 * successful JSON reply becomes an ActivityBanner; any other reply, and any network error, becomes
 * a plain failed BasicNetResult.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task;

import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.ActivityBanner;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityInfoTask extends SuningJsonTask {

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        final String returnCode = jsonObject.optString("returnCode");
        SuningNetResult result;
        // Success needs both returnCode "1" and an imageUrl key; if either is missing, the result
        // is a failure without data.
        if ("1".equals(returnCode) && jsonObject.has("imageUrl")) {
            result = new BasicNetResult(true, new ActivityBanner(jsonObject));
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_GET; // GET
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The request body is an empty list, not null.
        List<NameValuePair> list = new ArrayList<>();
        return list;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "essencemobile/getessenceActivyty/callback.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The cast is unchecked; any object other than a JSONObject throws ClassCastException.
        return parseResponse((JSONObject) object);
    }

}

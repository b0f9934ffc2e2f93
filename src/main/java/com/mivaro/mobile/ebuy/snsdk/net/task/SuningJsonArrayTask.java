/*
 * Base task that parses the response body with JSONArray. A body that is not a JSON array throws
 * from parseNetworkResponse.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONArray;

/**
 * 回应为JSON数组的网络任务；子类覆写onNetResponse(JSONArray)或onNetResponse(Object)
 */
public abstract class SuningJsonArrayTask extends SuningNetTask<Object> {

    @Override
    public Object parseNetworkResponse(String body) throws Exception {
        return new JSONArray(body);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the response came from parseNetworkResponse above.
        return onNetResponse((JSONArray) response);
    }

    public SuningNetResult onNetResponse(JSONArray response) {
        // By default this returns a null result, so a subclass must override it to deliver data.
        return null;
    }
}

/*
 * Base task that parses the response body with JSONObject. A body that is not a JSON object throws
 * from parseNetworkResponse.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;

/**
 * 回应为JSON对象的网络任务；子类覆写onNetResponse(JSONObject)或onNetResponse(Object)
 */
public abstract class SuningJsonTask extends SuningNetTask<Object> {

    @Override
    public Object parseNetworkResponse(String body) throws Exception {
        return new JSONObject(body);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the response came from parseNetworkResponse above.
        return onNetResponse((JSONObject) response);
    }

    public SuningNetResult onNetResponse(JSONObject response) {
        // By default this returns a null result, so a subclass must override it to deliver data.
        return null;
    }
}

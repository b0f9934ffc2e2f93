/*
 * Sends a request to join an activity: setParams stores the activity id and key, shop id, detect
 * value and dfpToken, and getRequestBody turns them into six name-value pairs for
 * ACTIVITY_JOIN_URL. setParams must run before the request body is built, since every field starts
 * as null. The response is not inspected: the JSON object is wrapped as a successful
 * BasicNetResult for the caller to read, and any network error becomes a result with code -1000
 * and an empty message.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityJoinTask extends SuningJsonTask {

    private String actId;
    private String actKey;
    private String shopId;
    private String channel;
    private String detect;
    private String dfpToken;

    /**
     * Channel is not a parameter: every call fixes it to "2", and it stays null if setParams is
     * never called.
     */
    public void setParams(String actId, String actKey, String shopId, String detect, String dfpToken) {
        this.actId = actId;
        this.actKey = actKey;
        this.shopId = shopId;
        this.channel = "2";
        this.detect = detect;
        this.dfpToken = dfpToken;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.ACTIVITY_JOIN_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Pairs are added in a fixed order, and null fields are still added as pairs rather than
        // skipped.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", this.actId));
        params.add(new BasicNameValuePair("actKey", this.actKey));
        params.add(new BasicNameValuePair("shopId", this.shopId));
        params.add(new BasicNameValuePair("channel", this.channel));
        params.add(new BasicNameValuePair("detect", this.detect));
        params.add(new BasicNameValuePair("dfpToken", this.dfpToken));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The cast requires the delivered response to be a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    public SuningNetResult parseResponse(JSONObject result) {
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1000, "");
    }

}

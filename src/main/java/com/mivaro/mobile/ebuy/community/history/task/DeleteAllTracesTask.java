/*
 * Asks the trace service to delete all traces by POSTing one form field, data, whose value is a
 * JSON object carrying delTime. setDelTime should be called before getRequestBody, since the JSON
 * is built on demand from the field. The reply counts as success only when returnCode is exactly
 * the string success. Every other reply, and every network error, gives (false, "").
 */
package com.mivaro.mobile.ebuy.community.history.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除全部足迹
 */
public class DeleteAllTracesTask extends SuningJsonTask {
    /**
     * This value is sent unchanged as the delTime member of the data JSON; no format is checked
     * here.
     */
    private String delTime;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    public SuningNetResult parseResponse(JSONObject json) {
        BasicNetResult result;
        if (json.has("returnCode") && "success".equals(json.optString("returnCode"))) {
            result = new BasicNetResult(true, "");
        } else {
            result = new BasicNetResult(false, "");
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    public void setDelTime(String detTime) {
        this.delTime = detTime;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("data", buildDataJson()));
        return params;
    }

    private String buildDataJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt adds the key only when the value is non-null, so an unset delTime produces
            // {}. A JSONException is logged, and the object is serialised as far as it got.
            jsonObject.putOpt("delTime", delTime);
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return jsonObject.toString();
    }

    @Override
    public String getUrl() {
        return SuningUrl.TRACE_SUNING_COM + "trace-web/mobile/ajax/delMobileAllTraces.do";
    }

}

/*
 * Deletes traces named by their trace values by POSTing a single data field that holds
 * {"traceValues":[{"traceValue":...},...]}. setTraceValues stores the caller's list by reference,
 * and buildDataJson reads it only when the body is requested, so the list must be filled by then.
 * parseResponse returns (false, "") for a null reply and for any returnCode other than success.
 * Network errors give the same result.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除选中的足迹
 */
public class DeleteSelectedTracesTask extends SuningJsonTask {

    /**
     * The list defaults to empty, which produces {"traceValues":[]}.
     */
    private ArrayList<String> traceValues = new ArrayList<String>();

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
        if (json != null && json.has("returnCode") && "success".equals(json.optString("returnCode"))) {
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

    public void setTraceValues(ArrayList<String> values) {
        this.traceValues = values;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("data", buildDataJson()));
        return params;
    }

    private String buildDataJson() {
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // For example, ["a", null] gives [{"traceValue":"a"},{}], because putOpt skips the
            // null value but the empty object is still appended.
            for (int i = 0, j = traceValues.size(); i < j; i++) {
                JSONObject jsonObject = new JSONObject();
                String traceVlue = traceValues.get(i);
                jsonObject.putOpt("traceValue", traceVlue);
                jsonArray.put(jsonObject);
            }
            // A JSONException inside the loop skips this put, leaving the body as {}.
            jsonObj.put("traceValues", jsonArray);
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return jsonObj.toString();
    }

    @Override
    public String getUrl() {
        return SuningUrl.TRACE_SUNING_COM + "trace-web/mobile/ajax/delSelectedMobileTraces.do";
    }

}

/*
 * Deletes one trace by id with a GET whose id sits in the URL path, so the form body stays empty.
 * setTraceId must be called before getUrl, because the id is concatenated directly into the path.
 * For example, "123" yields ...trace-web/mobile/ajax/delete/123.do; an unset id would put the text
 * null in the path.
 */
package com.mivaro.mobile.ebuy.community.history.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据足迹id删除足迹
 */
public class DeleteTraceByIdTask extends SuningJsonTask {

    private String traceId;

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
        // Unlike the POST deletions, success here is returnCode "I" or "S". Any other value, or no
        // value, gives (false, "").
        if (json.has("returnCode") && ("I".equals(json.optString("returnCode")) || "S".equals(json.optString("returnCode")))) {
            result = new BasicNetResult(true, "");
        } else {
            result = new BasicNetResult(false, "");
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TRACE_SUNING_COM + "trace-web/mobile/ajax/delete/" + traceId + ".do";
    }

}

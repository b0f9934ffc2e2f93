/*
 * Deletes a single trace by POSTing one data field that holds a JSON object with partNumber,
 * supplyCode, visitTime and an optional catentryType. Callers fill the first three through
 * setTraceFields and may add catentryType with setCatentryType. Both must run before
 * getRequestBody, which builds the JSON from the fields on demand. The object matches one element
 * of the selectedList that DeleteLocalTracesTask sends.
 */
package com.mivaro.mobile.ebuy.community.history.task;

import android.text.TextUtils;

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
 * 删除单条足迹
 */
public class DeleteTraceTask extends SuningJsonTask {
    private String partNumber;
    private String supplyCode;
    private String visitTime;
    /**
     * This field is optional and is sent only when it is non-null and non-empty.
     */
    private String catentryType;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error produces the same (false, "") as any reply whose returnCode is not
        // success, so the flag alone does not tell them apart.
        return new BasicNetResult(false, "");
    }

    public SuningNetResult parseResponse(JSONObject json) {
        BasicNetResult result = null;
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

    /**
     * 设置partnumber，suppliercode和visitTime
     *
     * @param cmmdtyCode
     * @param supCode
     * @param visit
     */
    public void setTraceFields(String cmmdtyCode, String supCode, String visit) {
        partNumber = cmmdtyCode;
        supplyCode = supCode;
        visitTime = visit;
    }

    public void setCatentryType(String type) {
        catentryType = type;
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
            // putOpt drops any null field, so with nothing set the body is {}. catentryType is
            // also skipped when empty; for example, setCatentryType("") adds nothing.
            jsonObject.putOpt("partNumber", partNumber);
            jsonObject.putOpt("supplyCode", supplyCode);
            jsonObject.putOpt("visitTime", visitTime);
            if (!TextUtils.isEmpty(catentryType)) {
                jsonObject.putOpt("catentryType", catentryType);
            }
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return jsonObject.toString();
    }

    @Override
    public String getUrl() {
        return SuningUrl.TRACE_SUNING_COM + "trace-web/mobile/ajax/deleteMobileTrace.do";
    }

}

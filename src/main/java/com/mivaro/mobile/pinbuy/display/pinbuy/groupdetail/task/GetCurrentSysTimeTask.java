/*
 * Network task that requests the server's current time with no request body, and turns the JSON
 * reply into a result whose payload is that time as a long.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class GetCurrentSysTimeTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer(SuningUrl.JU_M_SUNING_COM);
        sb.append("wap/approb/ajax/queryservercurrentTime.htm");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult basicNetResult;
        // Success needs code "0" here, unlike the other tasks in this package, which test for "1";
        // a missing data object also counts as failure.
        if ("0".equals(json.optString("code"))) {
            JSONObject data = json.optJSONObject("data");
            if (null != data) {
                // optLong yields 0 when "time" is absent or not numeric, so a success result can
                // carry 0.
                basicNetResult = new BasicNetResult(true, data.optLong("time"));
            } else {
                basicNetResult = new BasicNetResult(false);
            }
        } else {
            basicNetResult = new BasicNetResult(false);
        }
        return basicNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors become a plain failure with no payload.
        return new BasicNetResult(false);
    }
}

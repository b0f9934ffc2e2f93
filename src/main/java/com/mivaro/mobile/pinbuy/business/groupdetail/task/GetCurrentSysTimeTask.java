/*
 * Asks the server for its current time at api/ct.do with no request parameters and wraps the
 * answer in a BasicNetResult.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.task;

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
        StringBuffer sb = new StringBuffer();
        return sb.append(SuningUrl.PGUA_SUNING_COM).append("api/ct.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;

        // Only a code of "1" is success; any other code, like a network error, gives a failed
        // result with no payload.
        if ("1".equals(json.optString("code"))) {
            // optLong yields 0 when currentTime is missing, so a success result can still carry 0.
            long time = json.optLong("currentTime");
            result = new BasicNetResult(true, time);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

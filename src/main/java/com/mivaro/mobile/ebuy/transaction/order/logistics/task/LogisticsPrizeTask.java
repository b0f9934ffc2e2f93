/*
 * Checks whether the user has prizes for an activity. The activity code is placed in the URL path
 * and no body is sent. The result is a plain true or false success flag; a rejected response and a
 * network error both produce false.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 物流详情查询是否有奖品
 */
public class LogisticsPrizeTask extends SuningJsonTask {
    private String actCode;

    /**
     * Must be set before getUrl runs; otherwise string concatenation puts "null" into the path.
     */
    public void setParams(String actCode) {
        this.actCode = actCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.LUCKY_SUNING_COM + "award/my/num/" + actCode + ".do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result;
        // True only when resultCode is "0" and result is a positive int other than 8888. For
        // example, result 2 gives true, while 0, a missing key (optInt returns 0) or 8888 gives
        // false.
        if ("0".equals(json.optString("resultCode")) && json.optInt("result") > 0 && json.optInt("result") != 8888) {
            result = new BasicNetResult(true);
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

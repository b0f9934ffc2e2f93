/*
 * Defines a GET request with no body to a fixed path under the pin-buy base URL and turns its JSON
 * reply into a result. Only a reply whose "code" is the string "1" is parsed into a PollGroupBean
 * and reported as success. Any other reply, or a network error, yields a failed result with no
 * data.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.common.bean.PollGroupBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class GetPollGroupDataTask extends SuningJsonTask {


    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return new StringBuffer(SuningUrl.PIN_BUY_URL).append("pgs/group/app/pollGroup.json").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        // optString gives an empty string for a missing code, so such replies count as failures.
        if ("1".equals(jsonObject.optString("code"))) {
            // The whole reply object is mapped, not a nested field.
            PollGroupBean pollGroupBean = new Gson().fromJson(jsonObject.toString(), PollGroupBean.class);
            result = new BasicNetResult(true, pollGroupBean);
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}

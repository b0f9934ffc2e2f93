/*
 * A network task that sends a GET with no parameters to pollGroup.json under the PIN_BUY_URL base.
 * A reply whose code is "1" is mapped whole by Gson into a PollGroupBean and returned as a
 * successful result; any other reply or a network error yields a failed result with no data.
 */
package com.mivaro.mobile.pinbuy.business.task;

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
        // Appends the fixed relative path to the base URL, for example base plus
        // "pgs/group/app/pollGroup.json".
        return new StringBuffer(SuningUrl.PIN_BUY_URL).append("pgs/group/app/pollGroup.json").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        // optString returns an empty string when "code" is absent, so a reply with no code counts
        // as a failure, like any value other than "1".
        if ("1".equals(jsonObject.optString("code"))) {
            PollGroupBean pollGroupBean = new Gson().fromJson(jsonObject.toString(), PollGroupBean.class);
            return new BasicNetResult(true, pollGroupBean);
        }
        return new BasicNetResult(false, null);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }
}

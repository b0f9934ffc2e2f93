/*
 * Fetches remindSignByTodayResult.do from the sign host over GET with no parameters and returns
 * the reminder flag string found under data. The result is always successful, whatever the
 * response holds. No base-class hooks run.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemindSignByTodayResultTask extends CartBaseTask {

    public RemindSignByTodayResultTask() {
        super(-1);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SIGN_SUNING_COM + "sign-web/m/sign/ajax/outer/remindSignByTodayResult.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // An empty list, since the request carries no parameters.
        List<NameValuePair> body = new ArrayList<>();
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

        JSONObject dataObj = response.optJSONObject("data");
        // "0" is used only when data is absent; if data exists but lacks the key, optString yields
        // "" instead.
        String reminderResult = "0";
        if (dataObj != null) {
            reminderResult = dataObj.optString("remindSignByTodayResult");
        }
        // No status field is checked, so even an error reply produces a successful result.
        return new BasicNetResult(true, reminderResult);
    }
}

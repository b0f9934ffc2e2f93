/*
 * Queries the call-commodities endpoint for one city and, when the reply is flagged successful,
 * returns the whole reply parsed as a QueryCallCommondiesBean. The channel and recharge flag are
 * fixed strings, while cityCode comes from the constructor; all three are sent as GET parameters.
 * Any reply not flagged successful, including a null one, becomes a failed result without parsing.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.virtualgoods.bean.QueryCallCommondiesBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCallCommondiesTask extends SuningJsonTask {

    /**
     * Fixed and not settable, so every request sends the same channel and recharge flag values.
     */
    private String channel = "2";
    private String rechargeFlag = "1";
    private String cityCode;

    public QueryCallCommondiesTask(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "queryCallCommondties.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestBody = new ArrayList<>();

        requestBody.add(new BasicNameValuePair("channel", channel));
        requestBody.add(new BasicNameValuePair("cityCode", cityCode));
        requestBody.add(new BasicNameValuePair("rechargeFlag", rechargeFlag));
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        // optString returns "" for a missing key, so a reply without isSuccess, or with any value
        // other than exactly "1" such as "0" or "true", is treated as failure.
        if (response != null && "1".equals(response.optString("isSuccess"))) {
            QueryCallCommondiesBean callCommondiesBean = SystemUtils.parseJsonToObject(response.toString(), QueryCallCommondiesBean.class);
            result = new BasicNetResult(true, callCommondiesBean);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure result carries the error's message, not the error object itself.
        return new BasicNetResult(false, error.getMessage());
    }
}

/*
 * Asks whether a lucky-bag activity applies, sending only the activity id set through setParams. A
 * retCode of "0" gives a successful result carrying the luckyBagFlag string. Any other code gives
 * a result built from errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询福袋活动
 */
public class QueryBonusActTask extends CartBaseTask {

    private String luckyBagActId;

    public QueryBonusActTask() {
        super(-1);
    }

    /**
     * Call this before the request body is built, otherwise luckyBagActId is sent as null.
     */
    public void setParams(String luckyBagActId) {
        this.luckyBagActId = luckyBagActId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/bonus/queryBonusAct.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("luckyBagActId", luckyBagActId));
        return paramList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult netResult;
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        // All three fields are read up front; optString yields "" for an absent key, so a success
        // without luckyBagFlag carries an empty string.
        String luckyBagFlag = json.optString("luckyBagFlag");
        if ("0".equals(retCode)) {
            netResult = new BasicNetResult(true, luckyBagFlag);
        } else {
            // The single-argument constructor receives the server message; a missing errMsg gives
            // "".
            netResult = new BasicNetResult(errMsg);
        }
        return netResult;
    }

}

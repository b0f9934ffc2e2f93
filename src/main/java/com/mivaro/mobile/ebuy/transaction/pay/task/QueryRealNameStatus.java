/*
 * Asks queryRealNameStatus.do over GET for the real-name status, sending only a fixed
 * terminalType. retCode "0" gives a successful RealNameModel. Any other code gives a message-only
 * result with errMsg. No base-class hooks run.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.RealNameModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实名状态查询接口
 */
public class QueryRealNameStatus extends CartBaseTask {


    public QueryRealNameStatus() {
        // -1 is passed where sibling tasks pass a string resource id.
        super(-1);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/bonus/queryRealNameStatus.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> body = new ArrayList<>();
        // The value is the same on every call; the body holds no user or order data.
        body.add(new BasicNameValuePair("terminalType", "45"));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        String code = response.optString("retCode");
        // errMsg is read on both paths but used only when retCode is not "0".
        String msg = response.optString("errMsg");
        if ("0".equals(code)) {
            result = new BasicNetResult(true, new RealNameModel(response));
        } else {
            result = new BasicNetResult(msg);
        }
        return result;
    }
}

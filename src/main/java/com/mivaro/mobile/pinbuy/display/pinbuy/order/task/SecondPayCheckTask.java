/*
 * Asks the server to verify the second payment of a group-buy order. The URL is fixed, and the
 * order id and a version of "2" go in the request body as name-value pairs.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SecondPayCheckTask extends SuningJsonTask {
    private String b2cOrderId;

    @Override
    public int getMethod() {
        return 0;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    @Override
    public String getUrl() {
        StringBuffer urlBuffer = new StringBuffer();
        //玩法2支付校验接口
        urlBuffer.append(SuningUrl.PIN_BUY_URL).append("pgs/pay/private/payCheck.do");
        return urlBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // setB2cOrderId must be called first; otherwise the b2cOrderId pair is built with a null
        // value.
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("b2cOrderId",b2cOrderId));
        parames.add(new BasicNameValuePair("version","2"));
        return parames;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result;
        String code = response.optString("code");
        // Both branches keep the full response as the data and differ only in the success flag,
        // which is why OrderDetailPresenter can forward it either way.
        if ("1".equals(code)) {
            result = new BasicNetResult(true, response);
        } else {
            result = new BasicNetResult(false, response);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors carry the error message String instead of a JSONObject.
        return new BasicNetResult(false, error.getMessage());
    }
}

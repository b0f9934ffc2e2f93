/*
 * Requests an SMS validation code from the order service, sending a fixed channel id and event
 * code, with getMethod returning 0. The whole response is parsed into SMSValiCodeBean. The result
 * is marked successful only when the bean's code is "1" and its data is "1001", and the bean is
 * attached to both successful and failed results. A null response or a network error gives a
 * failed result with no payload.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SMSValiCodeBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @category 发送短信验证码
 */
public class SendSMSCodeTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(SuningUrl.PIN_BUY_URL).append("pgs/order/private/sendValidateCode.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Both values are constants, so every instance sends the same two pairs and the task needs
        // no setters.
        params.add(new BasicNameValuePair("channelId", "ANDROID"));
        params.add(new BasicNameValuePair("eventCode", "E_PGS01"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        if (json != null) {
            SMSValiCodeBean bean = SystemUtils.parseJsonToObject(json.toString(), SMSValiCodeBean.class);
            // Both checks must pass, so a response with code "1" but data "1000" still returns a
            // failed result carrying the bean.
            if ("1".equals(bean.code) && "1001".equals(bean.data)) {
                result = new BasicNetResult(true, bean);
            } else {
                result = new BasicNetResult(false, bean);
            }
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        BasicNetResult result = new BasicNetResult(false);
        return result;
    }
}

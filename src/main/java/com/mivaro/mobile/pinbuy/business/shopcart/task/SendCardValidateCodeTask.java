/*
 * Asks the cart service to send a card validation code to the user's phone; the request has no
 * body and getMethod returns 0. A code of "1" is parsed into SendCardValidateCodeBean, and any
 * other code gives a failure payload that is one string joining the code and the message.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SendCardValidateCodeBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 向用户手机发送绿券验证码
 *
 */
public class SendCardValidateCodeTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/private/sendCardValidateCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        String code = json.optString("code");
        if ("1".equals(code)) {
            SendCardValidateCodeBean bean = SystemUtils.parseJsonToObject(json.toString(), SendCardValidateCodeBean.class);
            result = new BasicNetResult(true, bean);
        } else {
            // opt returns the raw value, so a numeric code 5 with msg "busy" gives "5-busy", and a
            // missing code gives "null-" followed by the message.
            result = new BasicNetResult(false, json.opt("code") + "-" + json.optString("msg"));
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error);
    }
}

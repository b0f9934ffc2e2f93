/*
 * Network task that requests an SMS code from the sms/getSmsCode.do path under the base URL and
 * wraps the JSON reply in an SMSModel. It sends an empty parameter list. Every outcome returns a
 * BasicNetResult: successful with the parsed model, failed with an empty model, or failed with no
 * data on a network error.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.SMSModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 获取短信验证码
 */
public class CouponSmsCodeTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "sms/getSmsCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A null body gives a failed result that still carries an empty SMSModel rather than no
        // data.
        if (null != json) {
            SMSModel model = new SMSModel(json);
            return new BasicNetResult(true, model);
        }
        return new BasicNetResult(false, new SMSModel());
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}

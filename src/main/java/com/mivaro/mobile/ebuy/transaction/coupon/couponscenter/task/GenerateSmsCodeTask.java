/*
 * Task that asks yzdh-web/voucher/generateSmsCode.do for an SMS code and turns every JSON reply
 * into a successful result holding a YZDHSMSModel, whatever the reply contains.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.YZDHSMSModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class GenerateSmsCodeTask extends CartBaseTask {
    public GenerateSmsCodeTask() {
        // Passes -1 as the method id, where the other coupon tasks here pass a string resource id.
        super(-1);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.YZDH_SUNING_COM + "yzdh-web/voucher/generateSmsCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null rather than an empty list, so the request carries no body parameters.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        return new BasicNetResult(true, new YZDHSMSModel(json));
    }
}

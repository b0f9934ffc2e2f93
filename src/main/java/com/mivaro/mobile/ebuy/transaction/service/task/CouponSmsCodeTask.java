/*
 * Requests an SMS verification code from the coupon service and sends no parameters. A response
 * with errcode "1001" is reported as a success. Any other errcode is reported as a failure whose
 * code is the errcode followed by "_" and the caller id. In both cases the parsed SMSModel is
 * returned with a true flag, so the caller must inspect the model. A null body or a network error
 * yields a false result, and network errors skip the base class failure report.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.SMSModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取短信验证码
 */
public class CouponSmsCodeTask extends CartBaseTask {
    /**
     * 调用方标识，失败上报时拼在错误码后
     */
    private String callerId;

    public CouponSmsCodeTask() {
        super(R.string.ts_coupon_sdk_get_sms_code);
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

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
        BasicNetResult returnResult = null;
        if (json != null) {
            SMSModel smsModel = new SMSModel(json);
            String errcode = json.optString("errcode");
            if ("1001".equals(errcode)) {
                onResponsSuccess();
            } else {
                // With errcode "2002" and caller id "cart", the code becomes "2002_cart"; if
                // setCallerId was never called, the text "null" is appended.
                onResponsFail("" + errcode + "_" + callerId
                        , TSCommonUtil.getString(R.string.ts_coupon_sdk_get_sms_code_fail));
            }
            returnResult = new BasicNetResult(true, smsModel);
        } else {
            returnResult = new BasicNetResult(false, new SMSModel());
        }
        return returnResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}

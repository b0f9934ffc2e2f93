/*
 * Follows the same flow as the SMS code request, but against the getSmsCodeMO endpoint, and sends
 * no parameters. errcode "1001" is the only success, and other codes are reported with the caller
 * id appended after "_". A non-null response always yields a true result carrying the parsed
 * SMSModel. Null bodies and network errors return false without the base class failure report,
 * because onNetErrorResponse is overridden.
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
 * 校验短信验证码（发送验证码）
 */
public class CouponVerifySmsCodeTask extends CartBaseTask {
    /**
     * 调用方标识，失败上报时拼在错误码后
     */
    private String callerId;

    public CouponVerifySmsCodeTask() {
        super(R.string.ts_coupon_sdk_get_up_sms_code);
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
        return SuningUrl.QUAN_SUNING_COM + "sms/getSmsCodeMO.do";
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
                // The failure message comes from a string resource rather than from the response;
                // errcode "3001" with caller "coupon" is reported as code "3001_coupon".
                onResponsFail("" + errcode + "_" + callerId,
                        TSCommonUtil.getString(R.string.ts_coupon_sdk_get_up_sms_code_fail));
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

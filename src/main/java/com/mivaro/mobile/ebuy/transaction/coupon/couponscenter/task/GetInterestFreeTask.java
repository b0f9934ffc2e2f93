/*
 * Requests a coupon from lqzx_financial.do, sending the activity id, key, a fixed channel and the
 * device id from the device info service. Unlike the other claim tasks, it sends no verification
 * answers, even if the base setters were called. A responseCode of "0000" marks success, sets
 * isSuccess to "0" and copies responseMsg into msg. Any other code, null included, fills errorCode
 * and errorDesc and fires onResponsFail, and the BasicNetResult is flagged successful in both
 * cases.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.InterestFreeModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.task.CouponServiceTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 领取 金融分期免息券
 */
public class GetInterestFreeTask extends CouponServiceTask {

    private final String actId;
    private final String key;

    public GetInterestFreeTask(String actId, String key) {
        super(R.string.bps_emodule_take_financial_free);
        this.actId = actId;
        this.key = key;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "lqzx_financial.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("actId", actId));
        list.add(new BasicNameValuePair("key", key));
        list.add(new BasicNameValuePair("channel", "2"));
        list.add(new BasicNameValuePair("deviceId", getDeviceInfoService().deviceId));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        InterestFreeModel model = new InterestFreeModel(json);
        // Success is stored as isSuccess "0", the same value GetCouponFreeTask and
        // GetFinancialCouponTask store, so the model reads alike whichever endpoint answered.
        if ("0000".equals(model.getResponseCode())) {
            model.setIsSuccess("0");
            model.setMsg(model.getResponseMsg());
            onResponsSuccess();
        } else {
            model.setErrorCode(model.getResponseCode());
            model.setErrorDesc(model.getResponseMsg());
            onResponsFail(model.getResponseCode(), model.getResponseMsg());
        }
        return new BasicNetResult(true, model);
    }

}

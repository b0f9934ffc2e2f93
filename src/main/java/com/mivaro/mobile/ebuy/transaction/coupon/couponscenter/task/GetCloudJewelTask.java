/*
 * Submits a voucher claim to yzdh-web/voucher/sendVoucher.do for the voucherId given at
 * construction. getRequestBody always sends the voucher id, a fixed source code and the gesture
 * detect parameter, then appends whichever verification values are non-empty. Its verification
 * setters override the base ones to store only their own field, so answers set earlier stay in
 * place and can be sent together. onNetResponse parses a CloudJewelModel, fires the base success
 * or failure hook, and always returns a successful result wrapping the model, so the outcome is
 * carried by the model rather than by the result flag.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task;

import android.text.TextUtils;

import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CloudJewelModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.task.CouponServiceTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交代金券
 *
 */

public class GetCloudJewelTask extends CouponServiceTask {
    private final String voucherId;

    public GetCloudJewelTask(String voucherId) {
        super(R.string.bps_emodule_take_cloud_jewel);
        this.voucherId = voucherId;
    }

    /**
     * Unlike CouponServiceTask, this leaves smsCode, vcsCode and uuid untouched.
     */
    @Override
    public void setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
    }

    @Override
    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public void setVcsCode(String vcsCode, String uuid) {
        this.vcsCode = vcsCode;
        this.uuid = uuid;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            headers.put("referer", "appquanpre.mivaro.com");
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            headers.put("referer", "appquansit.mivaro.com");
        } else {
            headers.put("referer", "appquan.mivaro.com");
        }

        return headers;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.YZDH_SUNING_COM + "yzdh-web/voucher/sendVoucher.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("voucherId", voucherId));
        params.add(new BasicNameValuePair("couponGetSource", "1003"));
        params.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        if (!TextUtils.isEmpty(sliderToken)) {
            params.add(new BasicNameValuePair("sliderToken", sliderToken));
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("smsCode", smsCode));
        }
        // uuid is sent only alongside a non-empty vcsCode, and a uuid on its own is dropped.
        if (!TextUtils.isEmpty(vcsCode)) {
            params.add(new BasicNameValuePair("vcsCode", vcsCode));
            if (!TextUtils.isEmpty(uuid)) {
                params.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        CloudJewelModel model = new CloudJewelModel(json);
        if (model.isSuccess()) {
            onResponsSuccess();
        } else {
            // The failure hook receives the model's errorCode as parsed, before errorCode is
            // overwritten with resultCode on the next line.
            onResponsFail(model.getErrorCode(), model.getErrorDesc());
            model.setErrorCode(model.getResultCode());
            model.setErrorDesc(model.getErrorDesc());
        }
        return new BasicNetResult(true, model);
    }
}

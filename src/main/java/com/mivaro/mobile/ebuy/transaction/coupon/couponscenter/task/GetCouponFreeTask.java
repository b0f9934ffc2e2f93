/*
 * Claims an activity coupon from the lqzx_rsf.do path. The activity fields come either from four
 * constructor strings or from a GetEbuyCouponParams, which also preloads the verification fields
 * directly, without the clearing the base setters do. getRequestBody combines fixed channel and
 * flag values, the city code from the location service, app version, device token, gesture detect
 * and device fingerprint data, then the optional ids and verification answers. onNetResponse maps
 * resultCode onto the model's success or error fields, fires the matching base hook and always
 * returns a successful BasicNetResult holding the model.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task;

import android.text.TextUtils;

import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.task.CouponServiceTask;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 领取定向、超级优惠券
 */
public class GetCouponFreeTask extends CouponServiceTask {

    private final String actId;
    private final String actKey;
    private final String bonusTrigerId;
    private final String sourceId;

    public GetCouponFreeTask(String actId, String key, String bonusTrigerId, String sourceId) {
        super(R.string.bps_emodule_take_coupons);
        this.actId = actId;
        this.actKey = key;
        this.bonusTrigerId = bonusTrigerId;
        this.sourceId = sourceId;
    }

    public GetCouponFreeTask(GetEbuyCouponParams params) {
        super(R.string.bps_emodule_take_coupons);
        this.actId = params.getActId();
        this.actKey = params.getActKey();
        this.bonusTrigerId = params.getBonusTrigerId();
        this.sourceId = params.getSourceId();
        // These are assigned straight to the fields, so several verification values can be
        // non-empty at once; a later call to a base setter still clears the others.
        this.sliderToken = params.getSliderToken();
        this.smsCode = params.getSmsCode();
        this.vcsCode = params.getVcsCode();
        this.uuid = params.getUuid();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "lqzx_rsf.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("channel", "2"));
        nameValuePairs.add(new BasicNameValuePair("actId", actId));
        nameValuePairs.add(new BasicNameValuePair("actKey", actKey));
        // The city, version, OdinManager and DeviceFpManager lookups run each time getRequestBody
        // is called, not when the task is constructed.
        nameValuePairs.add(new BasicNameValuePair("cityId", getLocationService().getCityPDCode()));
        String versionName = ChannelUtils.getVersionName(TransactionApplication.getApplication());
        nameValuePairs.add(new BasicNameValuePair("versionNo", versionName));
        String deviceToken = OdinManager.getLocalOdin(TransactionApplication.getApplication());
        nameValuePairs.add(new BasicNameValuePair("deviceToken", deviceToken));
        nameValuePairs.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        if (!TextUtils.isEmpty(bonusTrigerId)) {
            nameValuePairs.add(new BasicNameValuePair("bonusTrigerId", bonusTrigerId));
        }
        if (!TextUtils.isEmpty(sourceId)) {
            nameValuePairs.add(new BasicNameValuePair("sourceId", sourceId));
        }
        // Slider token, SMS code and vcsCode are all sent under the same validateCode key; if more
        // than one is non-empty, the list holds several validateCode pairs in that order, with
        // mobileVisitWapFlag between the first and the others.
        if (!TextUtils.isEmpty(sliderToken)) {
            nameValuePairs.add(new BasicNameValuePair("validateCode", sliderToken));
        }
        nameValuePairs.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));
        if (!TextUtils.isEmpty(smsCode)) {
            nameValuePairs.add(new BasicNameValuePair("validateCode", smsCode));
        }
        if (!TextUtils.isEmpty(vcsCode)) {
            nameValuePairs.add(new BasicNameValuePair("validateCode", vcsCode));
            // uuid is added only when vcsCode is also non-empty.
            if (!TextUtils.isEmpty(uuid)) {
                nameValuePairs.add(new BasicNameValuePair("uuid", uuid));
            }
        }

        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        CouponFreeModel model = new CouponFreeModel(json);

        // Only the exact string "0" counts as success, and null, empty or any other code goes to
        // the failure branch. For example, resultCode "0" sets isSuccess to "0" and msg to
        // resultMsg, while "1" copies code and message into errorCode and errorDesc before
        // onResponsFail fires.
        if ("0".equals(model.getResultCode())) {
            model.setIsSuccess(model.getResultCode());
            model.setMsg(model.getResultMsg());
            onResponsSuccess();
        } else {
            model.setErrorCode(model.getResultCode());
            model.setErrorDesc(model.getResultMsg());
            onResponsFail(model.getResultCode(), model.getResultMsg());
        }

        // The result flag is true in both branches, and the outcome lives in the model.
        return new BasicNetResult(true, model);
    }
}

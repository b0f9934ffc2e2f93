/*
 * Claims a free coupon for an activity and always returns a successful network result wrapping a
 * CouponFreeModel; the model's fields tell the caller whether the claim itself worked. The
 * constructors copy everything from GetEbuyCouponParams up front. That includes sliderToken,
 * smsCode, vcsCode and uuid, which are not declared in this class and so come from
 * CouponServiceTask. getRequestBody then sends the fixed channel and flag values, the device and
 * risk identifiers, and only those optional values that are non-empty.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 领取免费券的接口
 *
 */
public class GetCouponFreeTask extends CouponServiceTask {

    private final String actId;
    private final String actKey;
    private final String bonusTrigerId;
    private final String sourceId;
    private final String cityId;
    private final String callerId;
    private GetEbuyCouponParams params;

    /**
     * Uses the fixed take-coupons string resource. The second constructor takes the resource id
     * from the caller and otherwise does the same copying.
     */
    public GetCouponFreeTask(GetEbuyCouponParams params) {
        super(R.string.coupon_emodule_take_coupons);
        actId = params.getActId();
        actKey = params.getActKey();
        bonusTrigerId = params.getBonusTrigerId();
        sourceId = params.getSourceId();
        sliderToken = params.getSliderToken();
        smsCode = params.getSmsCode();
        vcsCode = params.getVcsCode();
        uuid = params.getUuid();
        cityId = params.getCityId();
        callerId = params.getCallerId();
        this.params = params;
    }

    public GetCouponFreeTask(GetEbuyCouponParams params, int taskResId) {
        super(taskResId);
        actId = params.getActId();
        actKey = params.getActKey();
        bonusTrigerId = params.getBonusTrigerId();
        sourceId = params.getSourceId();
        sliderToken = params.getSliderToken();
        smsCode = params.getSmsCode();
        vcsCode = params.getVcsCode();
        uuid = params.getUuid();
        cityId = params.getCityId();
        callerId = params.getCallerId();
        this.params = params;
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
        List<NameValuePair> httpParams = new ArrayList<>();
        httpParams.add(new BasicNameValuePair("channel", "2"));
        httpParams.add(new BasicNameValuePair("actId", actId));
        httpParams.add(new BasicNameValuePair("actKey", actKey));
        // An empty or null cityId falls back to "025".
        httpParams.add(new BasicNameValuePair("cityId", TextUtils.isEmpty(cityId) ? "025" : cityId));
        String versionName = ChannelUtils.getVersionName(Module.getApplication());
        httpParams.add(new BasicNameValuePair("versionNo", versionName));
        httpParams.add(new BasicNameValuePair("deviceToken", OdinManager.getLocalOdin(Module.getApplication())));
        httpParams.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        // Unlike the payment tasks, this one only reads the fingerprint token and does not call
        // updateToken.
        httpParams.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        if (!TextUtils.isEmpty(bonusTrigerId)) {
            httpParams.add(new BasicNameValuePair("bonusTrigerId", bonusTrigerId));
        }
        if (!TextUtils.isEmpty(sourceId)) {
            httpParams.add(new BasicNameValuePair("sourceId", sourceId));
        }
        // sliderToken, smsCode and vcsCode are each sent under the same validateCode name. When
        // more than one is set, the request holds several validateCode pairs, in that order.
        if (!TextUtils.isEmpty(sliderToken)) {
            httpParams.add(new BasicNameValuePair("validateCode", sliderToken));
        }
        httpParams.add(new BasicNameValuePair("mobileVisitWapFlag", "0")); // 不访问wap端
        if (!TextUtils.isEmpty(smsCode)) {
            httpParams.add(new BasicNameValuePair("validateCode", smsCode));
        }
        if (!TextUtils.isEmpty(vcsCode)) {
            httpParams.add(new BasicNameValuePair("validateCode", vcsCode));
            // uuid is sent only together with a vcsCode; without one it is dropped.
            if (!TextUtils.isEmpty(uuid)) {
                httpParams.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        if (!TextUtils.isEmpty(callerId)) {
            httpParams.add(new BasicNameValuePair("callerId", callerId));
        }
        return httpParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        CouponFreeModel model = new CouponFreeModel(json);

        // A resultCode of "0" copies the code into isSuccess and the message into msg. Any other
        // code copies them into errorCode and errorDesc instead, and the matching hook fires in
        // each case.
        if ("0".equals(model.getResultCode())) {
            model.setIsSuccess(model.getResultCode());
            model.setMsg(model.getResultMsg());
            onResponsSuccess();
        } else {
            model.setErrorCode(model.getResultCode());
            model.setErrorDesc(model.getResultMsg());
            onResponsFail(model.getResultCode(), model.getResultMsg());
        }

        // The result is marked successful in both branches, so callers must read the model, not
        // the result flag, to learn whether the coupon was claimed.
        SuningNetResult netResult = new BasicNetResult(true, model);
        return netResult;
    }

}

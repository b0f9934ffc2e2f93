/*
 * Claims a financial coupon from the lqzx_financialRSF.do path, using the activity code and secret
 * key passed at construction. getRequestBody builds a fixed channel, source and flag set plus app
 * version, device token and gesture detect data, then appends the verification answers held in the
 * base class fields. onNetResponse parses a ReceiveFinancialCouponModel, treats resultCode "0" as
 * success and anything else as failure, updates the model's fields to match, fires the
 * corresponding base hook, and in both cases returns a successful BasicNetResult wrapping the
 * model.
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
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.ReceiveFinancialCouponModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.task.CouponServiceTask;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFinancialCouponTask extends CouponServiceTask {

    private final String activityCode;
    private final String activitySecretKey;

    /**
     * Both arguments are sent as given, and null or empty values are not checked here.
     */
    public GetFinancialCouponTask(String activityCode, String activitySecretKey) {
        super(R.string.bps_emodule_take_financial);
        this.activityCode = activityCode;
        this.activitySecretKey = activitySecretKey;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "lqzx_financialRSF.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("channel", "2"));
        nameValuePairs.add(new BasicNameValuePair("activityCode", activityCode));
        nameValuePairs.add(new BasicNameValuePair("activitySecretKey", activitySecretKey));
        nameValuePairs.add(new BasicNameValuePair("couponGetSource", "1003"));
        // Version and device token are read from the application each time the body is built.
        String versionName = ChannelUtils.getVersionName(TransactionApplication.getApplication());
        nameValuePairs.add(new BasicNameValuePair("versionNo", versionName));
        String deviceToken = OdinManager.getLocalOdin(TransactionApplication.getApplication());
        nameValuePairs.add(new BasicNameValuePair("deviceToken", deviceToken));
        nameValuePairs.add(new BasicNameValuePair("detect", GestureUtils.getParam()));
        // Slider token, SMS code and vcsCode share the validateCode key; because this class keeps
        // the base setters, each of which blanks the others, one such pair is normally sent.
        if (!TextUtils.isEmpty(sliderToken)) {
            nameValuePairs.add(new BasicNameValuePair("validateCode", sliderToken));
        }
        nameValuePairs.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));
        if (!TextUtils.isEmpty(smsCode)) {
            nameValuePairs.add(new BasicNameValuePair("validateCode", smsCode));
        }
        if (!TextUtils.isEmpty(vcsCode)) {
            nameValuePairs.add(new BasicNameValuePair("validateCode", vcsCode));
            // uuid goes out only together with a non-empty vcsCode.
            if (!TextUtils.isEmpty(uuid)) {
                nameValuePairs.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        ReceiveFinancialCouponModel model = new ReceiveFinancialCouponModel(json);

        // For example, resultCode "0" copies resultMsg into msg and calls onResponsSuccess, while
        // a null resultCode falls into the failure branch with a null errorCode.
        if ("0".equals(model.getResultCode())) {
            model.setIsSuccess(model.getResultCode());
            model.setMsg(model.getResultMsg());
            onResponsSuccess();
        } else {
            model.setErrorCode(model.getResultCode());
            model.setErrorDesc(model.getResultMsg());
            onResponsFail(model.getResultCode(), model.getResultMsg());
        }

        return new BasicNetResult(true, model);
    }
}

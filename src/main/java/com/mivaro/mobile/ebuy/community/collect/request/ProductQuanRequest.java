/*
 * Requests price-notice coupon data from priceNoticeCoupon.do through the BaseCollectTask hooks.
 * The parameters are the app version set through setAppVersion and the city code read from the
 * location service. A "0" returnCode wraps the whole reply in a ProductQuanModel. Any other code
 * is reported with its message and returns a failure. getModuleName and getActivityName supply the
 * module and activity names the base class asks for.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.ProductQuanModel;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductQuanRequest extends BaseCollectTask {

    private String appVersion;

    @Override
    public String buildUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "api/price/priceNoticeCoupon.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appVersion", appVersion));
        // The city code is read when the params are built, not when the request object is created,
        // so a location change in between is picked up.
        params.add(new BasicNameValuePair("lesCityId", Module.getLocationService().getCityPDCode()));
        return params;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    /**
     * Call this before the request runs; otherwise the appVersion pair carries null.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String returnCode = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        BasicNetResult netResult;
        // returnCode is never null here, because optString returns "" for a missing key. A reply
        // with no code therefore takes the error branch.
        if (TextUtils.equals("0", returnCode)) {
            netResult = new BasicNetResult(true, new ProductQuanModel(json));
        } else {
            reportError("mf-ticketpage-2_error", joinErrorCode(returnCode, returnMsg));
            netResult = new BasicNetResult(false, null);
        }
        return netResult;
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_pro_quan);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }

    /**
     * A network error gives a bare failure, with no error report from this method.
     */
    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

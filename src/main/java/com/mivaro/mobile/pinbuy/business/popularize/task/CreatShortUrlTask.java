/*
 * Requests a short link for a long URL from the build.do endpoint. The constructor picks a
 * business code from the configured environment. getRequestBody sends that code together with the
 * long URL. onNetResponse yields a successful result that carries the short link only when the
 * response code is "1".
 */
package com.mivaro.mobile.pinbuy.business.popularize.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreatShortUrlTask extends SuningJsonTask {
    private String longUrl;
    private String mBizCode;


    public CreatShortUrlTask(String longUrl) {
        this.longUrl = longUrl;

        // The comparison ignores case; only "prd" gets "72", while "pre" and any other environment
        // value get "1262".
        if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            mBizCode = "72";
        } else if ("pre".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            mBizCode = "1262";
        } else {
            mBizCode = "1262";
        }

    }

    public int getMethod() {
        return 0;
    }

    public String getUrl() {
        return SuningUrl.T_SUNING_CN2 + "build.do";
    }

    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("longUrl", longUrl));
        nvpList.add(new BasicNameValuePair("bizCode", mBizCode));
        return nvpList;
    }

    public SuningNetResult onNetResponse(JSONObject object) {
        BasicNetResult result;

        String code = object.optString("code");
        // Any other code, including a missing one, gives a failed result with no data; a missing
        // data field gives an empty short link because optString returns "".
        if (!TextUtils.isEmpty(code) && "1".equals(code)) {
            String urlShort = object.optString("data");
            result = new BasicNetResult(true, urlShort);
        } else {
            result = new BasicNetResult(false);
        }

        return result;
    }

    /**
     * The network error becomes a result built from its message only.
     */
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }

}

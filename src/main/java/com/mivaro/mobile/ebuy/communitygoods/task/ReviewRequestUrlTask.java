/*
 * Posts a review id and a request URL, both set beforehand through setParams, and returns the
 * delete-review address the server sends back. getRequestBody reads both fields, so setParams must
 * run before the request is built. parseResult succeeds only on returnCode "1", and URL-decodes
 * delReviewUrl before returning it. Other codes and network errors both give (-1, "").
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 删除评价传给后台接口后返回URL地址
 */
public class ReviewRequestUrlTask extends SuningJsonTask {

    private String reviewId;
    private String requestUrl;

    public SuningNetResult parseResult(JSONObject json) {
        String code = json.optString("returnCode");
        if (TextUtils.equals("1", code)) {
            // The one-argument decode uses the platform default charset and turns %xx escapes and
            // plus signs into characters, so a%3Fb+c becomes a?b c.
            return new BasicNetResult(true, URLDecoder.decode(json.optString("delReviewUrl")));
        } else {
            return new BasicNetResult(-1, "");
        }
    }

    public void setParams(String reviewId, String requestUrl) {
        this.reviewId = reviewId;
        this.requestUrl = requestUrl;
    }

    @Override
    public int getMethod() {
        // POST
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The parameters are sent in the order reviewId, then requestUrl, and both are passed
        // exactly as set, with no null or empty check.
        params.add(new BasicNameValuePair("reviewId", reviewId));
        params.add(new BasicNameValuePair("requestUrl", requestUrl));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getRequestUrl.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResult((JSONObject) obj);
    }

}

/*
 * Posts a review id and a URL to the review host and reads back a URL-decoded address from the
 * JSON reply. setParams must run before the request body is built, since getRequestBody reads the
 * two fields it stores. Errors and any returnCode other than "1" map to -1 and an empty string.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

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

public class RequestUrlTask extends SuningJsonTask {

    private String reviewId;
    private String requestUrl;

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    /**
     * Stores the values sent as the reviewId and requestUrl form fields; calling it again before a
     * request replaces both.
     */
    public void setParams(String reviewId, String requestUrl) {
        this.reviewId = reviewId;
        this.requestUrl = requestUrl;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("reviewId",reviewId));
        nameValuePairs.add(new BasicNameValuePair("requestUrl",requestUrl));
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getRequestUrl.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1,"");
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResult((JSONObject) obj);
    }

    public SuningNetResult parseResult(JSONObject result) {
        String returnCode = result.optString("returnCode");
        SuningNetResult netResult;
        if(TextUtils.equals("1",returnCode)){
            // delReviewUrl arrives percent-encoded and is decoded with the platform default
            // charset, so "%2F" becomes "/" and "+" becomes a space; a missing key decodes to an
            // empty string.
            netResult = new BasicNetResult(true, URLDecoder.decode(result.optString("delReviewUrl")));
        }else{
            netResult = new BasicNetResult(-1,"");
        }
        return netResult;
    }
}

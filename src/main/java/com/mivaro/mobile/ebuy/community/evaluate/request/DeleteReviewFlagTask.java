/*
 * Sends a review id to the delete-flag endpoint and reports whether the server accepted it.
 * setReviewId must run before buildParams, which sends only that id.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteReviewFlagTask extends TrackedEvaluateRequest {
    
    private String reviewId;
    
    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // A network error returns the (-1, "") result, while a rejected reply returns false with
        // the server's message.
        SuningNetResult result = new BasicNetResult(-1, "");
        return result;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        final String returnCode = json.optString("returnCode");
        // returnCode "1" is success with empty data. Any other value, including a missing one, is
        // reported with its code and message and returns failure carrying returnMsg, so the caller
        // can show the server's text.
        if (TextUtils.equals("1", returnCode)) {
            result = new BasicNetResult(true, "");
        } else {
            final String returnMsg = json.optString("returnMsg");
            reportError("review-wdyp-20063", buildErrorCode(returnCode, returnMsg));
            result = new BasicNetResult(false, returnMsg);
        }
        return result;
    }
    
    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/updateDeleteFlag.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("reviewId", reviewId));
        return nameValuePairs;
    }

    @Override
    protected String getStatisticsPageName() {
        return "appwdyp_ycpj";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity";
    }
}

/*
 * Loads the details of one of the user's reviews and wraps the commodityReviews object in an
 * EvaImageTagInfo. setReviewId must run before getApiPath, which puts the id into the path;
 * buildParams sends nothing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaImageTagInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReviewDetailTask extends TrackedEvaluateRequest {
    
    private String reviewId;
    
    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // A network error gives a plain failed result, the same as a rejected reply.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String success = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        // Any returnCode other than "1" is reported with its message before the result is chosen.
        if (!TextUtils.equals("1", success)) {
            reportError("review-xgpj-20037", buildErrorCode(success, returnMsg));
        }
        // A "1" reply without commodityReviews still fails, but that case is not reported.
        if ("1".equals(success) && json.has("commodityReviews")) {
            JSONObject commodityReviews = json.optJSONObject("commodityReviews");
            return new BasicNetResult(true, new EvaImageTagInfo(commodityReviews));
        } else {
            return new BasicNetResult(false);
        }
    }
    
    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    @Override
    public String getApiPath() {
        // Review id 12 gives ".../mobile/getMyReviewDetail/12-.do".
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getMyReviewDetail/" + reviewId + "-.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        return nameValuePairs;
    }

    @Override
    protected String getStatisticsPageName() {
        return "appxgpj_reviewdetail";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
    }
}

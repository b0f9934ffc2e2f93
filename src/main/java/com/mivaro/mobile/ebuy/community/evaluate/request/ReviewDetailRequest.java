/*
 * Fetches one written review by id and wraps the reply's commodityReviews object in a
 * WaitHasDetailEvaInfo. Any returnCode other than "1" is reported under "review-pjxq-20020". The
 * id from setReviewId is part of the URL path, so no parameters are sent.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitHasDetailEvaInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReviewDetailRequest extends TrackedEvaluateRequest {
    private String reviewId;

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // A network error gives a failed result without any statistics report.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult netResult;
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");
        if (!TextUtils.equals("1", returnCode)) {
            reportError("review-pjxq-20020", buildErrorCode(returnCode, returnMsg));
        }
        // A "1" reply that lacks commodityReviews is not reported, but it still gives a failed
        // result without payload.
        if ("1".equals(returnCode) && response.has("commodityReviews")) {
            JSONObject jObject = response.optJSONObject("commodityReviews");
            WaitHasDetailEvaInfo waitHasDetailEvaInfo = new WaitHasDetailEvaInfo(jObject);
            netResult = new BasicNetResult(true, waitHasDetailEvaInfo);
        } else {
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }


    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    @Override
    public String getApiPath() {
        // A reviewId "7" gives a path ending in mobile/getAPPReviewDetail/7-.do.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getAPPReviewDetail/" + reviewId + "-.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    @Override
    protected String getStatisticsPageName() {
        return "apppjxq_reviewdetail";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.HasReviewDetailActivity";
    }
}

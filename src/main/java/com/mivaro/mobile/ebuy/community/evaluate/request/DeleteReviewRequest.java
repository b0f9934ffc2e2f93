/*
 * Deletes a product review by its id. setReviewId stores the id, buildParams sends it as the
 * single commodityReviewId pair, and parseResponse turns returnCode "1" into success. Any other
 * code is passed to reportError with its returnMsg and returned as a false result carrying that
 * message, while a network error yields a -1 result with an empty message.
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

/**
 * 删除商品评价
 */
public class DeleteReviewRequest extends TrackedEvaluateRequest {

    private String reviewId;

    @Override
    protected String getStatisticsPageName() {
        return "appwdyp_scpj";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity";
    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        BasicNetResult result;
        String code = json.optString("returnCode");
        // optString yields "" when returnCode is missing, so an absent code takes the failure
        // branch too.
        if (TextUtils.equals("1", code)) {
            result = new BasicNetResult(true, "");
        } else {

            String msg = json.optString("returnMsg");
            reportError("review-wdyp-20062", buildErrorCode(code, msg));

            result = new BasicNetResult(false, msg);
        }
        return result;
    }

    /**
     * Call before buildParams; if it is never called, commodityReviewId is sent with a null value.
     */
    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/delete_cmmdty_review.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("commodityReviewId", reviewId));
        return nameValuePairs;
    }
}

/*
 * Sends a POST that marks one review as useful, with the review id carried in the URL path and an
 * empty body. initParams must run first, because getUrlR reads reviewId and both result builders
 * tag their result with requestCode. The JSON reply becomes a success result when returnCode is
 * "1" and a failure result carrying returnMsg otherwise.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加mark
 */
public class AddUsefulTask extends BaseReviewTask {
    private String reviewId;//评价ID
    private int requestCode;

    public void initParams(String reviewId, int requestCode, String monitorTag) {
        this.reviewId = reviewId;
        this.requestCode = requestCode;
        setModuleName(monitorTag);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateNewActivity");
    }

    @Override
    protected String getActivityName() {
        return "";
    }

    @Override
    public int getMethodR() {
        // POST
        return 1;
    }

    @Override
    protected String getModuleName() {
        return "";
    }

    @Override
    public List<NameValuePair> getRequestBodyR() {
        return new ArrayList<>();
    }

    @Override
    public String getUrlR() {
        // The trailing "-" before ".do" is part of the path, so an id "R" gives
        // mobile/addUseful/R-.do.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/addUseful/" + reviewId + "-.do";
    }

    @Override
    public SuningNetResult onNetErrorResponseR(SuningNetError netError) {
        // Network errors return the same failure shape as a rejected reply, but with an empty
        // message.
        return new BasicNetResult(requestCode, -1, "");
    }

    @Override
    public SuningNetResult onNetResponseR(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        String returnCode = jsonObject.optString("returnCode");
        String returnMsg = jsonObject.optString("returnMsg");
        if (TextUtils.equals("1", returnCode)) {
            suningNetResult = new BasicNetResult(true, requestCode, null);
        } else {
            // Code "101" still yields a failure result but is not passed to failError. Every other
            // code that is not "1" is reported under the fixed tag, including a missing code,
            // which optString reads as empty.
            if (!TextUtils.equals("101", returnCode)) {
                failError("review-pjjh-20048", getErrorDetail(returnCode, returnMsg));
            }
            suningNetResult = new BasicNetResult(requestCode, -1, returnMsg);
        }
        return suningNetResult;
    }
}

/*
 * Fetches one page of additional reviews and turns the reply into a list of
 * WaitEvaHasEvaCommodityInfo. The caller sets the page with setPageIndex before the request runs,
 * because getApiPath puts pageIndex into the path and the field is unset until then. parseResponse
 * first calls trackEnd or reportError based on returnCode. It then builds the result: a success
 * result with the list, code 259 with empty text when the list is empty, or -1 with returnMsg for
 * any other code.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaCommodityInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdditionalReviewListRequest extends TrackedEvaluateRequest {
    private String pageIndex;

    @Override
    protected String getStatisticsPageName() {
        return "appwdyplist";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity";
    }

    /**
     * Entries of additionReviews that are not JSON objects are skipped. A missing array gives an
     * empty list, not null, so parseResponse can call size() on it directly.
     */
    private ArrayList<WaitEvaHasEvaCommodityInfo> parseAdditionalReviews(JSONObject jsonObj) {
        ArrayList<WaitEvaHasEvaCommodityInfo> yetEvaList = new ArrayList<WaitEvaHasEvaCommodityInfo>();
        JSONArray reviewsArray = jsonObj.optJSONArray("additionReviews");
        int reviewsArrayLength = reviewsArray == null ? 0 : reviewsArray.length();
        for (int i = 0; i < reviewsArrayLength; i++) {
            JSONObject reviewObj = reviewsArray.optJSONObject(i);
            if (reviewObj != null) {
                yetEvaList.add(new WaitEvaHasEvaCommodityInfo(reviewObj));
            }
        }

        return yetEvaList;
    }

    public void setPageIndex(String pageIndex) {
        // A null index falls back to page "1".
        this.pageIndex = pageIndex == null ? "1" : pageIndex;
    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public String getApiPath() {
        // The page number sits in the path itself, so index "3" ends in
        // list_additional_reviews/3.do. buildParams adds no parameters.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/list_additional_reviews/" + pageIndex + ".do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String returnCode = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        SuningNetResult result;
        // Only returnCode "1" counts as success. Any other code is reported under one fixed key
        // together with the code and message, including a missing code, which optString reads as
        // empty text.
        if (TextUtils.equals("1", returnCode)) {
            trackEnd();
        } else {
            reportError("review-wdyp-20011", buildErrorCode(returnCode, returnMsg));
        }
        if ("1".equals(returnCode)) {
            ArrayList<WaitEvaHasEvaCommodityInfo> currentPageList = parseAdditionalReviews(json);
            // A successful reply with no entries yields code 259 instead of a success result.
            if (currentPageList.size() > 0) {
                result = new BasicNetResult(true, currentPageList);
            } else {
                result = new BasicNetResult(259, "");
            }

        } else {
            result = new BasicNetResult(-1, returnMsg);
        }
        return result;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // Network errors give a plain failed result, and reportError is not called.
        return new BasicNetResult(false);
    }

}

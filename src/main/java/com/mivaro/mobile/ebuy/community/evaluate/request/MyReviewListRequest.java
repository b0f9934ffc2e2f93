/*
 * Fetches one page of the user's finished reviews along with page-level data: a total count, two
 * URLs and the user's profile. setPageIndex must run before the path is built. parseResponse first
 * calls trackEnd or reportError depending on returnCode, then maps returnCode "1" to a
 * WaitEvaHasListInfo result. Any other code becomes -1 with returnMsg.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasListInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReviewListRequest extends TrackedEvaluateRequest {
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
     * Missing fields take the opt defaults: 0 for amount, empty text for the URLs, and false for
     * isVip. The user fields are filled only when userDTO is a JSON object.
     */
    private WaitEvaHasListInfo parseMyReviews(JSONObject jsonObj) {
        WaitEvaHasListInfo result = new WaitEvaHasListInfo();
        result.setTotalCount(jsonObj.optInt("amount"));
        result.setCloudDrillUrl(jsonObj.optString("cloudDrillUrl"));
        result.setRuleUrl(jsonObj.optString("ruleUrl"));
        JSONObject userObject = jsonObj.optJSONObject("userDTO");
        if (userObject != null) {
            result.setUserCustNum(userObject.optString("custNum"));
            result.setUserNickName(userObject.optString("nickName"));
            result.setUserImgUrl(userObject.optString("imgUrl"));
            result.setUserIsVip(userObject.optBoolean("isVip"));
        }
        // 已评论
        ArrayList<WaitEvaHasEvaInfo> yetEvaList = new ArrayList<WaitEvaHasEvaInfo>();
        // Entries in doneReviews that are not objects are skipped. The list is assigned even when
        // it is empty, so hasEvaList is not null once this method returns.
        JSONArray reviewsArray = jsonObj.optJSONArray("doneReviews");
        int reviewsArrayLength = reviewsArray == null ? 0 : reviewsArray.length();
        for (int i = 0; i < reviewsArrayLength; i++) {
            JSONObject reviewObj = reviewsArray.optJSONObject(i);
            if (reviewObj != null) {
                yetEvaList.add(new WaitEvaHasEvaInfo(reviewObj));
            }
        }
        result.hasEvaList = yetEvaList;

        return result;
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
        // The path ends with the page number and a trailing "-", so page "2" gives
        // getMyProductAndServiceReviews/2-.do.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getMyProductAndServiceReviews/" + pageIndex
                + "-.do";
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
        // Only returnCode "1" counts as success. Other codes are reported under a fixed key with
        // the code and message.
        if (TextUtils.equals("1", returnCode)) {
            trackEnd();
        } else {
            reportError("review-wdyp-20011", buildErrorCode(returnCode, returnMsg));
        }
        if ("1".equals(returnCode)) {
            WaitEvaHasListInfo listInfo = parseMyReviews(json);
            int listSize = listInfo.hasEvaList.size();
            // A page counts as having data if either the total amount is non-zero or the page
            // holds reviews. For example, amount 5 with an empty page still succeeds, and only
            // amount 0 with no reviews yields code 259.
            if (listInfo.getTotalCount() != 0 || listSize > 0) {
                result = new BasicNetResult(true, listInfo);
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
        // Network errors give a plain failed result without calling reportError.
        return new BasicNetResult(false);
    }

}

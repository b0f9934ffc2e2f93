/*
 * Fetches the useful count of one review. initTask must run first: it stores the review id used in
 * the URL path and the request id echoed in the results, and it sets the page name. parseResponse
 * reads only the first element of reviewUsefuAndReplylList. When that element has both
 * commodityReviewId and usefulCount, it returns a PraiseResult carrying requestId, that count and
 * the review id.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsefulReplyCountTask extends ReviewJsonTask {

    private String reviewId;
    /**
     * Copied into the network-error result, the no-data failure and the PraiseResult.
     */
    private int requestId;

    @Override
    protected String defaultPageName() {
        return "";
    }

    @Override
    protected String defaultActionName() {
        return "";
    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(requestId,-1,"");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult netResult;
        String returnCode = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        if(TextUtils.equals("1",returnCode)){
            PraiseResult praiseResult = null;
            JSONObject jsonObject = null;
            if(json.has("reviewUsefuAndReplylList")){
                JSONArray jsonArray = json.optJSONArray("reviewUsefuAndReplylList");
                // Only element 0 is read and later elements are ignored. A JSONException leaves
                // jsonObject null, so the call falls through to the failure result.
                if(jsonArray.length()>0){
                    try {
                        jsonObject = jsonArray.getJSONObject(0);
                    } catch (JSONException e) {
                        SuningLog.e(this,e);
                    }
                }

            }
            if(jsonObject != null && jsonObject.has("commodityReviewId") && jsonObject.has("usefulCount")){
                // optInt gives 0 when usefulCount is present but not a number, so such a reply
                // still succeeds with a count of 0.
                praiseResult = new PraiseResult(requestId,jsonObject.optInt("usefulCount"),jsonObject.optString("commodityReviewId"));
                netResult = new BasicNetResult(true,praiseResult);
            }else{
                netResult = new BasicNetResult(requestId,-1,"");
            }

        }else{
            reportEvent("review-pjjh-20047",combineKey(returnCode,returnMsg));
            netResult = new BasicNetResult(-1,"");
        }
        return netResult;
    }

    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    /**
     * Takes requestId before reviewId, the reverse of AddUsefulTask.initTask.
     */
    public void initTask(int requestId, String reviewId, String pageName){
        this.reviewId = reviewId;
        this.requestId = requestId;
        setPageName(pageName);
        setActionName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity");
    }

    @Override
    public String getUrlPath() {
        // For reviewId "R" the path ends in "mobile/getUsefulReplyCnt/R-.htm".
        return SuningUrl.REVIEW_SUNING_COM+"mobile/getUsefulReplyCnt/"+reviewId+"-.htm";
    }


}

/*
 * Sends a request that marks one review as useful: initTask stores the review id, the request id
 * and the page name, getUrlPath puts the review id into the URL path, and buildParams adds no body
 * fields. parseResponse treats returnCode "1" as success. Every result, success or failure,
 * carries requestId, so initTask must run before the request is sent.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddUsefulTask extends ReviewJsonTask {


    private String reviewId;
    /**
     * Echoed in every result built by parseError and parseResponse.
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
        return 1;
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
            netResult = new BasicNetResult(true,requestId,null);
        }else{
            // Any returnCode other than "1" and "101" is reported through reportEvent. "101" still
            // yields a failure result carrying returnMsg, just without the report.
            if(!TextUtils.equals("101",returnCode))
                reportEvent("review-pjjh-20048",combineKey(returnCode,returnMsg));
            netResult = new BasicNetResult(requestId,-1,returnMsg);
        }
        return netResult;
    }

    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    public void initTask(String reviewId, int requestId, String pageName){
        this.reviewId = reviewId;
        this.requestId = requestId;
        setPageName(pageName);
        setActionName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity");
    }

    @Override
    public String getUrlPath() {
        // For reviewId "R" the path ends in "mobile/addUseful/R-.do"; a null reviewId is
        // concatenated as the text "null".
        return SuningUrl.REVIEW_SUNING_COM+"mobile/addUseful/"+reviewId+"-.do";
    }
}

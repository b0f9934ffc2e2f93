/*
 * Requests a review-deletion page address from the review host with a bodyless GET and turns the
 * JSON reply into a result. A network error and any reply whose returnCode is not "1" both yield
 * the same result built from -1 and an empty string, so callers cannot tell the two apart.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 删除评价请求
 */

public class DeleteReviewPageTask extends SuningJsonTask {


    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/delReviewPage.do";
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
        // optString returns text even for a numeric field, so a returnCode of 1 still matches "1";
        // a missing returnCode yields an empty string and takes the failure branch.
        if(TextUtils.equals("1",returnCode)){
            netResult = new BasicNetResult(true,result.optString("delReviewUrl"));
        }else{
            netResult = new BasicNetResult(-1,"");
        }
        return netResult;
    }
}

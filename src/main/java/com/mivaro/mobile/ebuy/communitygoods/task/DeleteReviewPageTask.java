/*
 * Fetches the address of the page for deleting a review, using a GET with no parameters, and turns
 * the JSON reply into a result. onNetResponse casts the reply to a JSONObject and passes it to
 * parseResult, which succeeds only when returnCode is the string "1". Any other code, and any
 * network error, gives the same (-1, "") result, so callers cannot tell the two apart.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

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
 * 获取删除评价页面的地址
 */
public class DeleteReviewPageTask extends SuningJsonTask {

    public SuningNetResult parseResult(JSONObject json) {
        String code = json.optString("returnCode");
        if (TextUtils.equals("1", code)) {
            // A missing delReviewUrl still counts as success, and carries the empty string that
            // optString returns.
            return new BasicNetResult(true, json.optString("delReviewUrl"));
        } else {
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public int getMethod() {
        // GET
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
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResult((JSONObject) obj);
    }
}

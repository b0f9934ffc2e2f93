/*
 * Requests a configuration text for the given index and hands back the returnMsg string as the
 * result data. setIndex must be called first, since buildParams sends the stored index with an
 * empty callback value.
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

public class ConfigInformationTask extends TrackedEvaluateRequest {
    
    private String index;

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // A network error returns the same -1 result as a rejected reply, so callers cannot tell
        // the two apart from the result alone.
        SuningNetResult result = new BasicNetResult(-1, "");
        return result;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        String reviewsState = json.optString("returnCode");
        String content = json.optString("returnMsg");
        // Success here is returnCode "0", not the "1" most other tasks check. A missing code reads
        // as "" and takes the error branch, which reports the code and message and returns -1 with
        // empty data.
        if (!TextUtils.equals("0", reviewsState)) {
            reportError("review-pjwc-20055", buildErrorCode(reviewsState, content));
            result = new BasicNetResult(-1, "");
        } else {
            result = new BasicNetResult(true, content);
        }
        return result;
    }
    
    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/service/getConfigInformation.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("index", index));
        nameValuePairs.add(new BasicNameValuePair("callback", ""));
        return nameValuePairs;
    }

    @Override
    protected String getStatisticsPageName() {
        return "apppjwc_zttjt";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys";
    }
}

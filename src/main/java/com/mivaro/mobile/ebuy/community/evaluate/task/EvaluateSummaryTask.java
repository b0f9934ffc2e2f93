package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateStatus;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateSummary;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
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
 * 查询这一单是否已评价过配送员；没有 status 时概况里也没有
 */
public class EvaluateSummaryTask extends SuningJsonTask {
    private String orderId;
    private String courierId;

    public void setParams(String orderId, String courierId) {
        this.orderId = orderId;
        this.courierId = courierId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getCourierReviewStatus.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("courierId", courierId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (!"1".equals(json.optString("returnCode"))) {
            return new BasicNetResult(false);
        }
        EvaluateStatus status = json.has("evaluateState") ? new EvaluateStatus(json.optInt("evaluateState")) : null;
        return new BasicNetResult(true, new EvaluateSummary(status));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

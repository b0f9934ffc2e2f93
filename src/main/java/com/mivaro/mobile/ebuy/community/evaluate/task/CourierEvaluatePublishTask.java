package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateRequest;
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
 * 发表配送员评价；失败时结果带服务端的说明
 */
public class CourierEvaluatePublishTask extends SuningJsonTask {
    private final EvaluateRequest request;

    public CourierEvaluatePublishTask(EvaluateRequest request) {
        this.request = request;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/publishCourierReview.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", request.orderId));
        params.add(new BasicNameValuePair("orderItemId", request.orderItemId));
        params.add(new BasicNameValuePair("deliveryNo", request.deliveryNo));
        params.add(new BasicNameValuePair("content", request.content));
        params.add(new BasicNameValuePair("overallScore", request.overallScore));
        params.add(new BasicNameValuePair("serviceScore", request.serviceScore));
        params.add(new BasicNameValuePair("consistentScore", request.consistentScore));
        params.add(new BasicNameValuePair("giftCode", request.giftCode == null ? "" : request.giftCode));
        params.add(new BasicNameValuePair("source", request.source));
        params.add(new BasicNameValuePair("platform", request.platform));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if ("1".equals(json.optString("returnCode"))) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(json.optString("returnMsg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult("");
    }
}

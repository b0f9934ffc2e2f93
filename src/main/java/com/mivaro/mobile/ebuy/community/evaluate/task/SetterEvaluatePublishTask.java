package com.mivaro.mobile.ebuy.community.evaluate.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.SetterEvaluateRequest;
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
 * 发表推手评价；选中的标签用逗号连在一起提交，失败时结果带服务端的说明
 */
public class SetterEvaluatePublishTask extends SuningJsonTask {
    private final SetterEvaluateRequest request;

    public SetterEvaluatePublishTask(SetterEvaluateRequest request) {
        this.request = request;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/publishSetterReview.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", request.orderId));
        params.add(new BasicNameValuePair("orderItemId", request.orderItemId));
        params.add(new BasicNameValuePair("productCode", request.productCode));
        params.add(new BasicNameValuePair("setterId", request.setterId));
        params.add(new BasicNameValuePair("setterType", request.setterType));
        params.add(new BasicNameValuePair("content", request.content));
        params.add(new BasicNameValuePair("serviceScore", request.serviceScore));
        params.add(new BasicNameValuePair("speedScore", request.speedScore));
        params.add(new BasicNameValuePair("labels", TextUtils.join(",", request.labels)));
        params.add(new BasicNameValuePair("evaluateType", request.evaluateType));
        params.add(new BasicNameValuePair("sourceFlag", request.sourceFlag));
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

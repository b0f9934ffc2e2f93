package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.SetterInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterLabel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询一单的推手信息和可选的评价标签
 */
public class SetterInfoTask extends SuningJsonTask {
    private String orderId;
    private String orderItemId;

    public void setParams(String orderId, String orderItemId) {
        this.orderId = orderId;
        this.orderItemId = orderItemId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getSetterInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("orderItemId", orderItemId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject setter = json.optJSONObject("setter");
        if (!"1".equals(json.optString("returnCode")) || setter == null) {
            return new BasicNetResult(false);
        }
        SetterInfo info = new SetterInfo();
        info.setterName = setter.optString("setterName");
        info.setterType = setter.optString("setterType");
        JSONArray labels = setter.optJSONArray("labels");
        if (labels != null) {
            for (int i = 0; i < labels.length(); i++) {
                JSONObject label = labels.optJSONObject(i);
                if (label != null) {
                    info.labels.add(new SetterLabel(label));
                }
            }
        }
        return new BasicNetResult(true, info);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

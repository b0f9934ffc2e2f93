package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem2;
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
 * 查询配送员最近收到的评价和评价人的位置，用于主页地图上的轮播
 */
public class CourierReviewTask extends SuningJsonTask {
    private String courierId;

    public void setParams(String courierId) {
        this.courierId = courierId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getCourierRecentReviews.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("courierId", courierId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray reviews = json.optJSONArray("reviews");
        if (!"1".equals(json.optString("returnCode")) || reviews == null) {
            return new BasicNetResult(false);
        }
        ArrayList<EvaluateItem2> items = new ArrayList<>();
        for (int i = 0; i < reviews.length(); i++) {
            JSONObject review = reviews.optJSONObject(i);
            if (review != null) {
                items.add(new EvaluateItem2(review));
            }
        }
        return new BasicNetResult(true, items);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateGroupItem;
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
 * 分页查询配送员收到的评价
 */
public class EvaluateListTask extends SuningJsonTask {
    private String courierId;
    private String currentPage;
    private String pageSize;

    public void setParams(String courierId, String currentPage, String pageSize) {
        this.courierId = courierId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getCourierReviewList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("courierId", courierId));
        params.add(new BasicNameValuePair("currentPage", currentPage));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray reviews = json.optJSONArray("reviewList");
        if (!"1".equals(json.optString("returnCode")) || reviews == null) {
            return new BasicNetResult(false);
        }
        ArrayList<EvaluateGroupItem> groups = new ArrayList<>();
        for (int i = 0; i < reviews.length(); i++) {
            JSONObject review = reviews.optJSONObject(i);
            if (review != null) {
                groups.add(new EvaluateGroupItem(review));
            }
        }
        return new BasicNetResult(true, groups);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

/*
 * Requests details for several activity ids at once and returns them as a HashMap from actId to
 * FlashSaleBatchActivityModel. Both setParams overloads store a single dash-joined id string,
 * which getRequestBody sends as the actId parameter, so one of them must be called before the task
 * runs. onNetResponse parses each element of the data array with SystemUtils.parseJsonToObject and
 * files it under its own actId.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeProdModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量查询拼购活动（成团人数、价格、时间等）。结果：HashMap&lt;活动ID, FlashSaleBatchActivityModel&gt;。
 */
public class BatchActivityTask extends SuningJsonTask {

    private String mActIds;

    /**
     * @param actIds 以 "-" 连接的活动ID
     */
    public void setParams(String actIds) {
        this.mActIds = actIds;
    }

    /**
     * Joins the activityId of each model with "-", so models with ids 11, 12 and 13 give
     * "11-12-13". A null or empty list gives an empty string.
     */
    public void setParams(List<FlashSaleNoticeProdModel> prodList) {
        StringBuilder sb = new StringBuilder();
        if (prodList != null) {
            for (int i = 0; i < prodList.size(); i++) {
                if (i > 0) {
                    sb.append("-");
                }
                sb.append(prodList.get(i).activityId);
            }
        }
        this.mActIds = sb.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/batchActivity.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", mActIds));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A null reply or a missing data array fails; an empty array succeeds with an empty map.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data == null) {
            return new BasicNetResult(false);
        }
        HashMap<String, FlashSaleBatchActivityModel> actMap = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            FlashSaleBatchActivityModel act = item == null ? null
                    : SystemUtils.parseJsonToObject(item.toString(), FlashSaleBatchActivityModel.class);
            // Entries that do not parse or have no actId are dropped. If an actId repeats, the
            // later entry replaces the earlier one.
            if (act != null && act.actId != null) {
                actMap.put(act.actId, act);
            }
        }
        return new BasicNetResult(true, actMap);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike SoldOutRecTask, this failure does not carry the network error's message.
        return new BasicNetResult(false);
    }
}

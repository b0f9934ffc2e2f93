package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.SetterEvaluateData;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterEvaluateGroup;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterPrepareInfo;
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
 * 待评价的推手服务。类型 "1" 只问数目；其他类型取按订单分组的一页
 */
public class UnreadSetterTask extends SuningJsonTask {
    private String type;
    private int currentPage = 1;

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getPendingSetterReviews.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (!"1".equals(json.optString("returnCode"))) {
            return new BasicNetResult(false);
        }
        SetterEvaluateData data = new SetterEvaluateData();
        data.count = json.optInt("count");
        JSONArray orders = json.optJSONArray("orderList");
        int orderCount = orders == null ? 0 : orders.length();
        for (int i = 0; i < orderCount; i++) {
            JSONObject order = orders.optJSONObject(i);
            if (order == null) {
                continue;
            }
            SetterEvaluateGroup group = new SetterEvaluateGroup();
            group.orderId = order.optString("orderId");
            JSONArray items = order.optJSONArray("itemList");
            int itemCount = items == null ? 0 : items.length();
            for (int j = 0; j < itemCount; j++) {
                JSONObject item = items.optJSONObject(j);
                if (item != null) {
                    group.itemList.add(parseItem(group.orderId, item));
                }
            }
            data.groupList.add(group);
        }
        return new BasicNetResult(true, data);
    }

    private SetterPrepareInfo parseItem(String orderId, JSONObject item) {
        SetterPrepareInfo info = new SetterPrepareInfo();
        info.orderId = orderId;
        info.orderItemId = item.optString("orderItemId");
        info.productCode = item.optString("productCode");
        info.productName = item.optString("productName");
        info.setterId = item.optString("setterId");
        info.setterName = item.optString("setterName");
        info.anonymous = item.optBoolean("anonymous");
        info.goodsCode = item.optString("productCode");
        info.vendorCode = item.optString("vendorCode");
        info.shopType = item.optString("shopType");
        info.imageVersion = item.optString("imageVersion");
        return info;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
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
 * 待评价的配送服务。类型 "1" 只问有没有新的，结果是这些订单号；
 * 其他类型取列表的一页，结果是每单的配送员评价信息
 */
public class UnreadServiceTask extends SuningJsonTask {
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
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getPendingCourierReviews.do";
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
        JSONArray list = json.optJSONArray("list");
        if (!"1".equals(json.optString("returnCode")) || list == null) {
            return new BasicNetResult(false);
        }
        if ("1".equals(type)) {
            ArrayList<String> orderIds = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    orderIds.add(item.optString("orderId"));
                }
            }
            return new BasicNetResult(true, orderIds);
        }
        ArrayList<CourierPagePrepareInfo> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                CourierPagePrepareInfo info = new CourierPagePrepareInfo(item.optString("orderId"),
                        item.optString("orderItemId"), item.optBoolean("anonymous"));
                info.courierId = item.optString("courierId");
                info.courierCode = item.optString("courierCode");
                info.deliveryNo = item.optString("deliveryNo");
                info.productCode = item.optString("productCode");
                info.supplierCode = item.optString("supplierCode");
                info.productType = item.optString("productType");
                info.imageVersion = item.optString("imageVersion");
                items.add(info);
            }
        }
        return new BasicNetResult(true, items);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

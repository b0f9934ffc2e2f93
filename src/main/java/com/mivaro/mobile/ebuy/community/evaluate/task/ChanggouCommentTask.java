package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.location.LocationService;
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
 * 待评价列表底部推荐的商品。timeRange 是推荐场景，例如 "5-61"；
 * 结果取第一组推荐里的商品，没有商品时算失败
 */
public class ChanggouCommentTask extends SuningJsonTask {
    private String timeRange;

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "app/recommend/changGou.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
        LocationService locationService = Module.getLocationService();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cookieId", deviceInfoService != null ? deviceInfoService.deviceId : ""));
        params.add(new BasicNameValuePair("cityId", locationService != null ? locationService.getCityPDCode() : ""));
        params.add(new BasicNameValuePair("sceneIds", timeRange));
        params.add(new BasicNameValuePair("count", "6"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        JSONArray sugGoods = data == null ? null : data.optJSONArray("sugGoods");
        JSONObject first = sugGoods == null ? null : sugGoods.optJSONObject(0);
        JSONArray skus = first == null ? null : first.optJSONArray("skus");
        if (!"1".equals(json.optString("returnCode")) || skus == null || skus.length() == 0) {
            return new BasicNetResult(false);
        }
        List<CommentItem> items = new ArrayList<>();
        for (int i = 0; i < skus.length(); i++) {
            JSONObject sku = skus.optJSONObject(i);
            if (sku != null) {
                items.add(new CommentItem(sku));
            }
        }
        return new BasicNetResult(true, items);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

/*
 * Fetches one page of goods tied to a city and coupon and turns them into PinSearchItemModel
 * items. getUrl packs cityId, couponId and page into a dash-separated JSON path, and no request
 * body is sent. onNetResponse passes the reply to parseData, which builds one model per entry of
 * the "goods" array. parseExtenaFileds fills each model's extended fields. Any non-null reply
 * counts as success, even one with no goods, which gives an empty list.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCouponSearchTask extends SuningJsonTask {
    private String cityId, couponId;
    /**
     * Goes into the URL unchanged; the constructor always overwrites this 0 default.
     */
    private int page = 0;

    public MyCouponSearchTask(String cityId, String couponId, int page) {
        this.cityId = cityId;
        this.couponId = couponId;
        this.page = page;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.TSS_SUNING_COM+"quan/pgwx");
        // Builds twelve dash-separated fields, and each empty field leaves two dashes side by
        // side. Example: cityId "025", couponId "123" and page 2 give
        // "/025-123-0---10-2-0-0-0--.json" after the base and "quan/pgwx".
        url.append("/"+cityId).append("-"+couponId).append("-"+0).append("-").append("-").append("-"+10).append("-"+page).append("-"+0).append("-"+0)
                .append("-"+0).append("-").append("-").append(".json");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Null, so the request carries only what the URL encodes.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        if (jsonObject != null) {
            List<PinSearchItemModel> pinSearchItems = parseData(jsonObject);
            result = new BasicNetResult(true, pinSearchItems);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    private List<PinSearchItemModel> parseData(JSONObject object) {
        List<PinSearchItemModel> result = new ArrayList<>();
        // A missing or non-array "goods" key leaves the result empty instead of failing.
        JSONArray array = object.optJSONArray("goods");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObject = array.optJSONObject(i);
                PinSearchItemModel pinBean = new PinSearchItemModel();
                pinBean.catentDesc = jObject.optString("catentDesc");
                pinBean.commission = jObject.optString("commission");
                pinBean.partnumber = jObject.optString("partnumber");
                pinBean.praiseRate = jObject.optString("praiseRate");
                pinBean.realTotalCount = jObject.optString("realTotalCount");
                pinBean.totalCount = jObject.optString("totalCount");
                pinBean.vendor = jObject.optString("vendor");
                pinBean.vendorName = jObject.optString("vendorName");
                // A missing "extenalFileds" object still yields an ExtendFields instance, with its
                // fields left at their defaults.
                pinBean.extenalFileds = parseExtenaFileds(jObject.optJSONObject("extenalFileds"));
                // Every item from this task is tagged with type 4.
                pinBean.setType(4);
                result.add(pinBean);
            }
        }
        return result;
    }

    private PinSearchItemModel.ExtendFields parseExtenaFileds(JSONObject object) {
        PinSearchItemModel.ExtendFields extenaFileds = new PinSearchItemModel.ExtendFields();
        if (object != null) {
            extenaFileds.lpg_activeId = object.optString("lpg_activeId");
            extenaFileds.lpg_endTime = object.optString("lpg_endTime");
            extenaFileds.lpg_memberNum = object.optString("lpg_memberNum");
            extenaFileds.lpg_orign = object.optString("lpg_orign");
            extenaFileds.lpg_startTime = object.optString("lpg_startTime");
        }
        return extenaFileds;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // This failure result carries the network error, unlike the null-reply failure in
        // onNetResponse.
        return new BasicNetResult(false, error);
    }
}

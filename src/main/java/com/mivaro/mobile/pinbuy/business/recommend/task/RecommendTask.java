/*
 * Requests a recommendation list and turns the JSON reply into a list of RecommendBean items. The
 * constructor stores the city, customer, device and district values that getRequestBody sends,
 * together with two fixed values. For a non-null reply, onNetResponse calls parseData, which
 * parses both the sku block and the activities array. It returns the sku list only when the switch
 * string starts with "1" and at least 30 sku items were parsed; otherwise it returns the
 * activities list. When the sku list is chosen, reportSugGoods also sends one statistics event per
 * sku that has extAttr.
 */
package com.mivaro.mobile.pinbuy.business.recommend.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendTask extends SuningJsonTask {

    private String mCityId;
    private String custNum;
    private String deviceId;
    private String districtCode;

    public RecommendTask(String cityId, String custNum, String deviceId, String districtCode) {
        this.mCityId = cityId;
        this.custNum = custNum;
        this.deviceId = deviceId;
        this.districtCode = districtCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        // The path has no leading slash, so any separator must come from the end of the base URL
        // constant.
        sb.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/suggestView.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The constructor values are added as given, with no null or empty check, next to the
        // fixed channelCode and snTerminal values.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", mCityId));
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("channelCode", "2"));
        params.add(new BasicNameValuePair("sid", deviceId));
        params.add(new BasicNameValuePair("districtCode", districtCode));
        params.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        // Any non-null reply gives a successful result, even when both parsed lists are empty;
        // only a null reply gives a failed result with no data.
        if (null != response) {
            List<RecommendBean> bottomBeanList = parseData(response);
            result = new BasicNetResult(true, bottomBeanList);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }

    /**
     * Only the text before the first dash counts. For example, "1-abc" splits to ["1","abc"] and
     * gives 1, "10-x" gives 0 because "10" is not "1", and "-" splits to an empty array and gives
     * 0. An empty or null string also gives 0.
     */
    public int getRecommendSwitchResult(String result) {
        int switchResult = 0;
        if (!TextUtils.isEmpty(result)) {
            String[] resultSplit = result.split("-");
            if (resultSplit.length > 0) {
                if ("1".equals(resultSplit[0])) {
                    switchResult = 1;
                }
            }
        }
        return switchResult;
    }

    private List<RecommendBean> parseData(JSONObject response) {
        String sugNewSwitch = "";
        JSONObject sugNewGoods = null;
        JSONArray sugGoods = null;
        JSONArray activities = null;

        if (response.has("sugNewSwitch")) {
            sugNewSwitch = response.optString("sugNewSwitch");
        }
        if (response.has("sugNewGoods")) {
            sugNewGoods = response.optJSONObject("sugNewGoods");
        }
        List<RecommendBean> sugGoodsList = null;
        // The skus are parsed only when resCode is exactly "01". Otherwise sugGoodsList stays
        // null, which later forces the activities branch. If "skus" is missing, parseSugGoods gets
        // null and returns an empty list.
        if (null != sugNewGoods && "01".equals(sugNewGoods.optString("resCode"))) {
            if (sugNewGoods.has("skus")) {
                sugGoods = sugNewGoods.optJSONArray("skus");
            }
            sugGoodsList = parseSugGoods(sugGoods);
        }
        if (response.has("activities")) {
            activities = response.optJSONArray("activities");
        }

        // The activities are parsed every time, even when the sku list ends up being returned
        // instead.
        List<RecommendBean> activitiesList = parseactivities(activities);

        // The count of 30 is the number of parsed items, not the number of raw array entries,
        // because parseSugGoods drops entries without extAttr. For example, 35 skus of which 6
        // lack extAttr give 29 items, so the activities list is returned.
        if (getRecommendSwitchResult(sugNewSwitch) == 1 && null != sugGoodsList && sugGoodsList.size() >= 30) {
            // sugGoods cannot be null here, since a list of 30 or more items can only come from a
            // non-empty array.
            reportSugGoods(sugGoods);
            return sugGoodsList;
        } else {
            return activitiesList;
        }
    }

    /**
     * Reports statistics for the sku goods that are shown; entries without extAttr are skipped.
     */
    private void reportSugGoods(JSONArray sugGoods) {
        for (int i = 0; i < sugGoods.length(); i++) {
            JSONObject sugGoodsObj = sugGoods.optJSONObject(i);
            if (null != sugGoodsObj.optJSONObject("extAttr")) {
                // The position label uses the 1-based index in the raw array, so skipped entries
                // still count. For example, if the second entry lacks extAttr, the third entry is
                // still reported as "1-3".
                PinStatisticsUtil.recommendGoods("1-" + (i + 1),
                        sugGoodsObj.has("shopCode") ? sugGoodsObj.optString("shopCode") : "",
                        sugGoodsObj.has("gdsCode") ? sugGoodsObj.optString("gdsCode") : "",
                        sugGoodsObj.has("handwork") ? sugGoodsObj.optString("handwork") : "");
            }
        }
    }

    /**
     * Builds one type-2 bean for each sku entry that has an extAttr object. Entries without
     * extAttr are left out, so the result can be shorter than the array.
     */
    private List<RecommendBean> parseSugGoods(JSONArray sugGoods) {
        List<RecommendBean> itemList = new ArrayList<>();
        if (null != sugGoods && sugGoods.length() > 0) {
            for (int i = 0; i < sugGoods.length(); i++) {
                JSONObject sugGoodsObj = sugGoods.optJSONObject(i);
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setType(2);
                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                JSONObject extAttr = sugGoodsObj.optJSONObject("extAttr");
                if (null != extAttr) {
                    // The key "orign" is read exactly as spelled. A missing key gives an empty
                    // origin.
                    enrollsBean.setOrigin(extAttr.has("orign") ? extAttr.optString("orign") : "");
                    // Defaults used when keys are missing: member count 2, category 0, minimum
                    // amount 1 and activity type 1. parseactivities uses the same values for its
                    // matching fields.
                    enrollsBean.setMemberNum(extAttr.has("pgNum") ? extAttr.optInt("pgNum") : 2);
                    enrollsBean.setCateId(extAttr.has("cateId") ? extAttr.optInt("cateId") : 0);
                    enrollsBean.setMinAmount(extAttr.has("amount") ? extAttr.optInt("amount") : 1);
                    enrollsBean.setActType(extAttr.has("activityType") ? extAttr.optInt("activityType") : 1);
                    enrollsBean.setActId(extAttr.has("activityId") ? extAttr.optString("activityId") : "");
                    enrollsBean.setItemDesc(extAttr.has("gdsDesc") ? extAttr.optString("gdsDesc") : "");

                    // Name, code, shop and price come from the sku object itself, not from
                    // extAttr. A missing pgPrice gives a price of 0.
                    enrollsBean.setItemName(sugGoodsObj.has("gdsName") ? sugGoodsObj.optString("gdsName") : "");
                    enrollsBean.setProductCode(sugGoodsObj.has("gdsCode") ? sugGoodsObj.optString("gdsCode") : "");
                    String venderCode = sugGoodsObj.has("shopCode") ? sugGoodsObj.optString("shopCode") : "";
                    enrollsBean.setVenderCode(venderCode);
                    enrollsBean.setPrice(sugGoodsObj.has("pgPrice") ? sugGoodsObj.optDouble("pgPrice") : 0);

                    String handwork = sugGoodsObj.has("handwork") ? sugGoodsObj.optString("handwork") : "";
                    enrollsBean.handwork = handwork;
                    // A sourceFrom of 0 marks the item as coming from the sku block, while
                    // parseactivities sets 1.
                    enrollsBean.sourceFrom = 0;
                    recommendBean.setGoodsItem(enrollsBean);
                    itemList.add(recommendBean);
                }
            }
        }
        return itemList;
    }

    /**
     * Unlike parseSugGoods, this keeps every entry of the array. It reads a different set of keys
     * (itemCode, vendorCode, actId and so on) into the same bean fields.
     */
    private List<RecommendBean> parseactivities(JSONArray activities) {

        List<RecommendBean> itemList = new ArrayList<>();

        if (null != activities && activities.length() > 0) {
            for (int i = 0; i < activities.length(); i++) {

                JSONObject sugGoodsObj = activities.optJSONObject(i);
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setType(2);
                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                enrollsBean.setProductCode(sugGoodsObj.has("itemCode") ? sugGoodsObj.optString("itemCode") : "");
                enrollsBean.setVenderCode(sugGoodsObj.has("vendorCode") ? sugGoodsObj.optString("vendorCode") : "");
                enrollsBean.setActId(sugGoodsObj.has("actId") ? sugGoodsObj.optString("actId") : "");
                enrollsBean.setItemName(sugGoodsObj.has("itemName") ? sugGoodsObj.optString("itemName") : "");
                enrollsBean.setItemDesc(sugGoodsObj.has("itemDesc") ? sugGoodsObj.optString("itemDesc") : "");
                enrollsBean.setActType(sugGoodsObj.has("actType") ? sugGoodsObj.optInt("actType") : 1);
                enrollsBean.setMinAmount(sugGoodsObj.has("minAmount") ? sugGoodsObj.optInt("minAmount") : 1);
                enrollsBean.setPrice(sugGoodsObj.has("price") ? sugGoodsObj.optDouble("price") : 0);
                enrollsBean.setMemberNum(sugGoodsObj.has("memberNum") ? sugGoodsObj.optInt("memberNum") : 2);
                enrollsBean.setOrigin(sugGoodsObj.has("origin") ? sugGoodsObj.optString("origin") : "");
                // supplierCode is set only for activity items; parseSugGoods leaves it untouched.
                enrollsBean.supplierCode = sugGoodsObj.has("supplierCode") ? sugGoodsObj.optString("supplierCode") : "";
                //商品信息来自活动信息
                enrollsBean.sourceFrom = 1;
                recommendBean.setGoodsItem(enrollsBean);
                itemList.add(recommendBean);
            }
        }
        return itemList;
    }

}

/*
 * Loads the personal-center data from the personCenterNew endpoint and replaces its recommended
 * goods with a list built by hand from the raw JSON. onNetResponse maps the whole reply onto
 * OtherAllDataBean, then calls parseData. parseData takes the hot-selling skus when sugNewGoods
 * reports resCode "01" and falls back to the activities array otherwise. The chosen list
 * overwrites sugNewGoods.skus. Both parsers build type-2 RecommendBean items wrapping a
 * HomeBean.EnrollsBean, marked sourceFrom 0 for skus and 1 for activities.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.OtherAllDataBean;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMypinRecommendTask extends SuningJsonTask {
    private String mCityId;//地区code
    private String custNum;//会员号
    private String deviceId;//设备id
    private String districtCode;//区code
    private String channlecode;//渠道编码
    private String channel;

    public GetMypinRecommendTask(String cityId, String custNum, String deviceId, String districtCode, String channlecode) {
        this.mCityId = cityId;
        this.custNum = custNum;
        this.deviceId = deviceId;
        this.districtCode = districtCode;
        this.channlecode = channlecode;
        // Every instance sends channel "58"; the constructor offers no way to change it.
        this.channel = "58";
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/personCenterNew.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", mCityId));
        params.add(new BasicNameValuePair("custNum", custNum));
        // channelCode is sent as the literal "2", and the device id goes out under the name sid.
        params.add(new BasicNameValuePair("channelCode", "2"));
        params.add(new BasicNameValuePair("sid", deviceId));
        params.add(new BasicNameValuePair("districtCode", districtCode));
        params.add(new BasicNameValuePair("channel", channel));
        params.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult;
        if (jsonObject != null) {

            // The bean is built from the full reply first so its other sections are kept. Only the
            // sku list is replaced below.
            OtherAllDataBean otherAllDataBean = SystemUtils.parseJsonToObject(jsonObject.toString(), OtherAllDataBean.class);
            List<RecommendBean> parseData = parseData(jsonObject);

            // Clear-then-addAll replaces the contents of the list the bean already holds, so the
            // hand-built items take the place of the ones mapped from JSON.
            otherAllDataBean.sugNewGoods.skus.clear();
            otherAllDataBean.sugNewGoods.skus.addAll(parseData);
            suningNetResult = new BasicNetResult(true, otherAllDataBean);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }

        return suningNetResult;
    }

    private List<RecommendBean> parseData(JSONObject jsObj) {
        JSONArray arrays;
        List<RecommendBean> sugGoodsList = null;
        String switchFlag = "";
        if (jsObj.has("sugNewSwitch")) {
            switchFlag = jsObj.optString("sugNewSwitch");
        }

        JSONObject sugNewGoodsObj = null;
        if (jsObj.has("sugNewGoods")) {
            sugNewGoodsObj = jsObj.optJSONObject("sugNewGoods");
        }
        if (sugNewGoodsObj != null) {
            // Only resCode "01" produces a hot-selling list, and that list is kept even when
            // empty. For example, "01" with an empty skus array yields an empty, non-null list, so
            // the activities fallback below is not used. Any other code, or no sugNewGoods object,
            // leaves sugGoodsList null.
            if ("01".equals(sugNewGoodsObj.optString("resCode"))) {//有数据
                if (sugNewGoodsObj.has("skus")) {
                    arrays = sugNewGoodsObj.optJSONArray("skus");
                } else {
                    arrays = null;
                }
                sugGoodsList = parseSugGoods(arrays);
            }
        }

        JSONArray acts;
        if (jsObj.has("activities")) {
            acts = jsObj.optJSONArray("activities");
        } else {
            acts = null;
        }

        // Activities are parsed on every call; the result is discarded when a hot-selling list
        // exists.
        List<RecommendBean> recommendList = parseactivities(acts);

        // A null list here means the hot-selling branch was not taken, so the activity items stand
        // in for it.
        if (sugGoodsList == null) {//热销数据没有取默认数据
            sugGoodsList = recommendList;
        }
        return sugGoodsList;
    }

    /**
     * 热销商品
     */
    private List<RecommendBean> parseSugGoods(JSONArray arrays) {
        RecommendBean item;

        List<RecommendBean> datas = new ArrayList<>();
        // An empty or null array gives an empty list, never null.
        if (arrays != null && arrays.length() > 0) {
            JSONObject obj;
            for (int i = 0; i < arrays.length(); i++) {
                obj = arrays.optJSONObject(i);
                item = new RecommendBean();
                item.setType(2);

                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();

                JSONObject extAttrobj = obj.optJSONObject("extAttr");
                // Entries without an extAttr object are skipped, so the output can be shorter than
                // the array. Promotion fields come from extAttr, while name, code, shop and price
                // come from the entry itself. Missing keys fall back to defaults: memberNum 2,
                // minAmount 1, actType 1, cateId 0, price 0 and empty strings.
                if (null != extAttrobj) {

                    // The origin is read from the key orign here, unlike origin in
                    // parseactivities.
                    enrollsBean.setOrigin(extAttrobj.has("orign") ? extAttrobj.optString("orign") : "");
                    enrollsBean.setMemberNum(extAttrobj.has("pgNum") ? extAttrobj.optInt("pgNum") : 2);
                    enrollsBean.setCateId(extAttrobj.has("cateId") ? extAttrobj.optInt("cateId") : 0);
                    enrollsBean.setMinAmount(extAttrobj.has("amount") ? extAttrobj.optInt("amount") : 1);
                    enrollsBean.setActType(extAttrobj.has("activityType") ? extAttrobj.optInt("activityType") : 1);
                    enrollsBean.setActId(extAttrobj.has("activityId") ? extAttrobj.optString("activityId") : "");
                    enrollsBean.setItemDesc(extAttrobj.has("gdsDesc") ? extAttrobj.optString("gdsDesc") : "");
                    enrollsBean.setItemName(obj.has("gdsName") ? obj.optString("gdsName") : "");
                    enrollsBean.setProductCode(obj.has("gdsCode") ? obj.optString("gdsCode") : "");
                    enrollsBean.setVenderCode(obj.has("shopCode") ? obj.optString("shopCode") : "");
                    enrollsBean.setPrice(obj.has("pgPrice") ? obj.optDouble("pgPrice") : 0);
                    enrollsBean.handwork = obj.has("handwork") ? obj.optString("handwork") : "";
                    // sourceFrom 0 marks items built from the hot-selling skus.
                    enrollsBean.sourceFrom = 0;
                    item.setGoodsItem(enrollsBean);
                    datas.add(item);
                }
            }
        }
        return datas;
    }

    /**
     * 活动
     */
    private List<RecommendBean> parseactivities(JSONArray arrays) {
        RecommendBean item;
        List<RecommendBean> datas = new ArrayList<>();
        if (arrays != null && arrays.length() > 0) {
            JSONObject obj;
            for (int i = 0; i < arrays.length(); i++) {
                // Unlike parseSugGoods, every element becomes an item and every key is read from
                // the element itself. Defaults match the hot-selling parser: memberNum 2,
                // minAmount 1, actType 1, price 0.
                obj = arrays.optJSONObject(i);
                item = new RecommendBean();
                item.setType(2);
                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                enrollsBean.setProductCode(obj.has("itemCode") ? obj.optString("itemCode") : "");
                enrollsBean.setVenderCode(obj.has("vendorCode") ? obj.optString("vendorCode") : "");
                enrollsBean.setActId(obj.has("actId") ? obj.optString("actId") : "");
                enrollsBean.setItemName(obj.has("itemName") ? obj.optString("itemName") : "");
                enrollsBean.setItemDesc(obj.has("itemDesc") ? obj.optString("itemDesc") : "");
                enrollsBean.setActType(obj.has("actType") ? obj.optInt("actType") : 1);
                enrollsBean.setMinAmount(obj.has("minAmount") ? obj.optInt("minAmount") : 1);
                enrollsBean.setPrice(obj.has("price") ? obj.optDouble("price") : 0);
                enrollsBean.setMemberNum(obj.has("memberNum") ? obj.optInt("memberNum") : 2);
                enrollsBean.setOrigin(obj.has("origin") ? obj.optString("origin") : "");
                // supplierCode is filled only for activity items; sourceFrom 1 sets them apart
                // from sku items.
                enrollsBean.supplierCode = obj.has("supplierCode") ? obj.optString("supplierCode") : "";
                enrollsBean.sourceFrom = 1;
                item.setGoodsItem(enrollsBean);
                datas.add(item);
            }
        }
        return datas;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure result carries the error's message string as its data.
        return new BasicNetResult(false, error.getMessage());
    }
}

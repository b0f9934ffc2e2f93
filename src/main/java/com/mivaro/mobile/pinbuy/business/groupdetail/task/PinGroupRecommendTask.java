/*
 * Requests recommended group-buy goods for one customer, city, district and category from
 * api/pgs/groupPageRecommend.do and maps each returned sku to a HomeBean.EnrollsBean. Every
 * request value comes from the constructor, and the body adds fixed channel and terminal codes
 * plus blank picture fields. parseData picks out the joinGroupRecommendGoods block and
 * parseSugGoods converts its skus array field by field, applying defaults for missing keys. A
 * non-null response always yields success, so an empty list stands both for no goods and for a
 * block whose result code is not "01".
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取拼团推荐商品 Task
 */
public class PinGroupRecommendTask extends SuningJsonTask {
    private String custNum;// 用户id
    private String sid;// 为每个用户分配的唯一id
    private String cityId;// 城市id
    private String districtCode;// 地区id
    /**
     * Converted to its decimal text when the request body is built.
     */
    private int categoryCode;// 商品分类id

    public PinGroupRecommendTask(String custNum, String sid, String cityId, String districtCode, int categoryCode) {
        this.custNum = custNum;
        this.sid = sid;
        this.cityId = cityId;
        this.districtCode = districtCode;
        this.categoryCode = categoryCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/groupPageRecommend.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Rebuilt on each call from the constructor values, so the body always matches the fields
        // set at construction.
        List<NameValuePair> mParams = new ArrayList<NameValuePair>();
        mParams.add(new BasicNameValuePair("custNum", this.custNum));
        mParams.add(new BasicNameValuePair("sid", this.sid));
        mParams.add(new BasicNameValuePair("cityId", this.cityId));
        mParams.add(new BasicNameValuePair("districtCode", this.districtCode));
        mParams.add(new BasicNameValuePair("pictureType", ""));
        mParams.add(new BasicNameValuePair("pictureLocation", ""));
        mParams.add(new BasicNameValuePair("categoryCode", this.categoryCode + ""));
        mParams.add(new BasicNameValuePair("channelCode", "2"));
        mParams.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return mParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result = null;
        // Any non-null response is success, even when the parsed list is empty.
        if (jsonObject != null) {
            List<HomeBean.EnrollsBean> formatDate = parseData(jsonObject);
            result = new BasicNetResult(true, formatDate);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    private List<HomeBean.EnrollsBean> parseData(JSONObject data) {
        List<HomeBean.EnrollsBean> recommendList = new ArrayList<HomeBean.EnrollsBean>();
        JSONObject recommendJson = null;
        if (data.has("joinGroupRecommendGoods")) {
            recommendJson = data.optJSONObject("joinGroupRecommendGoods");
        }
        // Goods are read only when resCode is "01"; any other code or a missing
        // joinGroupRecommendGoods object gives an empty list.
        if (recommendJson != null && "01".equals(recommendJson.optString("resCode"))) {
            // A missing skus key passes null, which parseSugGoods turns into an empty list.
            return parseSugGoods(recommendJson.has("skus") ? recommendJson.optJSONArray("skus") : null);
        }
        return recommendList;
    }

    private List<HomeBean.EnrollsBean> parseSugGoods(JSONArray sugGoods) {
        List<HomeBean.EnrollsBean> recommendGoods = new ArrayList<HomeBean.EnrollsBean>();
        JSONObject obj = null;
        if (sugGoods != null && sugGoods.length() > 0) {
            for (int i = 0; i < sugGoods.length(); i++) {
                obj = sugGoods.optJSONObject(i);
                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                // An sku without an extAttr object is skipped, even when it has its own name and
                // code.
                JSONObject extAttr = obj.optJSONObject("extAttr");
                if (extAttr != null) {
                    // Missing keys fall back to defaults: member count 2, category 0, amount 1,
                    // activity type 1 and empty text for the strings; the origin value is read
                    // from the key orign.
                    enrollsBean.setOrigin(extAttr.has("orign") ? extAttr.optString("orign") : "");// 产地
                    enrollsBean.setMemberNum(extAttr.has("pgNum") ? extAttr.optInt("pgNum") : 2);// 最小成团人数
                    enrollsBean.setCateId(extAttr.has("cateId") ? extAttr.optInt("cateId") : 0);// 分类id
                    enrollsBean.setMinAmount(extAttr.has("amount") ? extAttr.optInt("amount") : 1);// 限购
                    enrollsBean.setActType(extAttr.has("activityType") ? extAttr.optInt("activityType") : 1);// 活动类型
                    enrollsBean.setActId(extAttr.has("activityId") ? extAttr.optString("activityId") : "");// 活动id
                    enrollsBean.setItemDesc(extAttr.has("gdsDesc") ? extAttr.optString("gdsDesc") : "");// 商品副标题
                    // Name, code, shop code, price and handwork are read from the sku object
                    // itself, not from extAttr; a missing pgPrice gives 0.0.
                    enrollsBean.setItemName(obj.has("gdsName") ? obj.optString("gdsName") : "");// 商品名称
                    enrollsBean.setProductCode(obj.has("gdsCode") ? obj.optString("gdsCode") : "");// 商品编码
                    enrollsBean.setVenderCode(obj.has("shopCode") ? obj.optString("shopCode") : "");// 店铺编码
                    enrollsBean.setPrice(obj.has("pgPrice") ? obj.optDouble("pgPrice") : 0.0);// 拼购价
                    enrollsBean.handwork = obj.has("handwork") ? obj.optString("handwork") : "";
                    // Every item built here gets sourceFrom 0.
                    enrollsBean.sourceFrom = 0;
                    recommendGoods.add(enrollsBean);
                }
            }
        }
        return recommendGoods;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Failure carries the error object itself as payload, not its message.
        return new BasicNetResult(false, error);
    }

}

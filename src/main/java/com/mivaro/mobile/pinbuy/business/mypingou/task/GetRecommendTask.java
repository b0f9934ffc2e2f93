/*
 * Loads a recommendation list for a city, customer and district. onNetResponse hands the reply to
 * parseData, which reads a switch string, a suggested-goods block and an activities array.
 * parseSugGoods and parseactivities each turn a JSON array into RecommendBean items that wrap a
 * HomeBean.EnrollsBean, and parseData returns one of the two lists. The two parsers read different
 * key names into the same bean setters and set sourceFrom to 0 or 1 so the origin of each item
 * stays visible.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRecommendTask extends SuningJsonTask {
    private String mCityId;
    private String custNum;
    private String deviceId;

    private String districtCode;

    /**
     * All four values are stored as given and sent unchanged in the request body; none is checked
     * for null or empty.
     */
    public GetRecommendTask(String mCityId, String custNum, String deviceId, String districtCode) {
        this.mCityId = mCityId;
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
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/suggestView.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairArrayList = new ArrayList<>();
        // 	当前城市ID
        pairArrayList.add(new BasicNameValuePair("cityId", mCityId));
        // 	C/S的客户号
        pairArrayList.add(new BasicNameValuePair("custNum", custNum));
        // 	渠道来源
        pairArrayList.add(new BasicNameValuePair("channelCode", "2"));
        // The device id goes out under the key "sid".
        pairArrayList.add(new BasicNameValuePair("sid", deviceId));
        pairArrayList.add(new BasicNameValuePair("districtCode", districtCode));

        // This fixed terminal value is sent with every request.
        pairArrayList.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return pairArrayList;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Any non-null reply counts as success. A reply with none of the expected keys yields an
        // empty activities list, not null.
        if (json != null) {

            List<RecommendBean> productSearchBeanList = parseData(json);
            return new BasicNetResult(true, productSearchBeanList);
        } else {
            return new BasicNetResult(false, null);
        }
    }

    /**
     * 解析推荐开关，首段为"1"时返回1，否则返回0
     */
    public int getRecommendSwitchResult(String sugNewSwitch) {
        // Examples: "1-0" splits to ["1","0"] and gives 1; "1" gives 1; "0-1" gives 0; "-1" splits
        // to ["","1"] and gives 0; null or "" gives 0 without splitting.
        int result = 0;
        if (!TextUtils.isEmpty(sugNewSwitch)) {
            String[] switchs = sugNewSwitch.split("-");
            if (switchs.length > 0 && "1".equals(switchs[0])) {
                result = 1;
            }
        }
        return result;
    }

    private List<RecommendBean> parseData(JSONObject mJsonRootObject) {
        // Defaults to empty, which the switch check reads as 0.
        String sugNewSwitch = "";
        List<RecommendBean> skuList;
        List<RecommendBean> activityList;
        if (mJsonRootObject.has("sugNewSwitch")) {
            sugNewSwitch = mJsonRootObject.optString("sugNewSwitch");
        }
        JSONObject skusObject = null;
        if (mJsonRootObject.has("sugNewGoods")) {
            skusObject = mJsonRootObject.optJSONObject("sugNewGoods");
        }
        // Suggested goods count only when sugNewGoods is an object whose resCode is "01".
        // Otherwise skuList stays null, which the size check below treats the same as a short
        // list.
        if (skusObject == null || !"01".equals(skusObject.optString("resCode"))) {
            skuList = null;
        } else {
            JSONArray skus = null;
            if (skusObject.has("skus")) {
                skus = skusObject.optJSONArray("skus");
            }
            skuList = parseSugGoods(skus);
        }
        JSONArray activitiesArray = null;
        if (mJsonRootObject.has("activities")) {
            activitiesArray = mJsonRootObject.optJSONArray("activities");
        }
        // Activities are always parsed, so a non-null fallback list exists whichever branch is
        // taken.
        activityList = parseactivities(activitiesArray);
        // Suggested goods are returned only when the switch is on and at least 20 of them were
        // parsed. For example, with switch "1-0" and 19 parsed goods the activities are returned;
        // with 20 the goods are returned. With the switch off the activities are returned
        // regardless. The count is taken after parsing, so entries dropped for lacking extAttr do
        // not count toward the 20.
        if (getRecommendSwitchResult(sugNewSwitch) == 1) {
            if (skuList == null || skuList.size() < 20) {
                return activityList;
            } else {
                return skuList;
            }

        }
        return activityList;
    }

    private List<RecommendBean> parseSugGoods(JSONArray skuJsonArray) {
        // Returns an empty list, never null, when the array is null or empty.
        List<RecommendBean> recommendBeanList = new ArrayList<>();
        if (skuJsonArray != null && skuJsonArray.length() > 0) {
            for (int i = 0; i < skuJsonArray.length(); i++) {
                // Each entry is expected to be a JSON object; optJSONObject gives null for any
                // other value, and the next call reads from it directly.
                JSONObject object3 = skuJsonArray.optJSONObject(i);
                RecommendBean recommendBean = new RecommendBean();
                // Both parsers tag items with type 2, so the sourceFrom value set below is what
                // tells goods and activities apart.
                recommendBean.setType(2);
                HomeBean.EnrollsBean itemBean = new HomeBean.EnrollsBean();
                JSONObject extAtt = object3.optJSONObject("extAttr");
                // An entry without an extAttr object is skipped entirely, even if its top-level
                // fields are present, so the result can be shorter than the input array.
                if (extAtt != null) {
                    //來源
                    String origin = "";
                    // The key is read as "orign", while the activities parser reads "origin".
                    if (extAtt.has("orign")) {
                        origin = extAtt.optString("orign");
                    }
                    itemBean.setOrigin(origin);
                    //最低可參團人數
                    int pgNum = 2;
                    if (extAtt.has("pgNum")) {
                        pgNum = extAtt.optInt("pgNum");
                    }
                    itemBean.setMemberNum(pgNum);
                    //類目Id
                    int cateId = 0;
                    if (extAtt.has("cateId")) {
                        cateId = extAtt.optInt("cateId");
                    }
                    itemBean.setCateId(cateId);
                    //最小成團數量
                    int amount = 1;
                    if (extAtt.has("amount")) {
                        amount = extAtt.optInt("amount");
                    }
                    itemBean.setMinAmount(amount);

                    //團活動類型
                    int activityType = 1;
                    if (extAtt.has("activityType")) {
                        activityType = extAtt.optInt("activityType");
                    }
                    itemBean.setActType(activityType);

                    //團編號
                    String activityId = "";
                    if (extAtt.has("activityId")) {
                        activityId = extAtt.optString("activityId");
                    }
                    itemBean.setActId(activityId);
                    //推荐理由
                    String gdsDesc = "";
                    if (extAtt.has("gdsDesc")) {
                        gdsDesc = extAtt.optString("gdsDesc");
                    }
                    itemBean.setItemDesc(gdsDesc);

                    //商品名称
                    String itemName = "";
                    if (object3.has("gdsName")) {
                        itemName = object3.optString("gdsName");
                    }
                    itemBean.setItemName(itemName);

                    //商品code
                    String gdsCode = "";
                    if (object3.has("gdsCode")) {
                        gdsCode = object3.optString("gdsCode");
                    }
                    itemBean.setProductCode(gdsCode);

                    //店铺code
                    String shopCode = "";
                    if (object3.has("shopCode")) {
                        shopCode = object3.optString("shopCode");
                    }
                    itemBean.setVenderCode(shopCode);

                    //拼团价格
                    double pgPrice = 0.0;
                    if (object3.has("pgPrice")) {
                        // A present but non-numeric pgPrice makes optDouble return NaN rather than
                        // 0.0.
                        pgPrice = object3.optDouble("pgPrice");
                    }
                    itemBean.setPrice(pgPrice);

                    //自采
                    String handwork = "";
                    if (object3.has("handwork")) {
                        handwork = object3.optString("handwork");
                    }
                    itemBean.handwork = handwork;
                    // sourceFrom 0 marks suggested goods.
                    itemBean.sourceFrom = 0;
                    recommendBean.setGoodsItem(itemBean);
                    recommendBeanList.add(recommendBean);
                }
            }
        }
        return recommendBeanList;
    }

    private List<RecommendBean> parseactivities(JSONArray activitiesArray) {
        // Returns an empty list, never null, for a null or empty array. Unlike parseSugGoods,
        // every entry is kept because no nested object is required.
        List<RecommendBean> recommendBeanList = new ArrayList<>();
        if (activitiesArray != null && activitiesArray.length() > 0) {
            for (int i = 0; i < activitiesArray.length(); i++) {
                // Each entry is expected to be a JSON object, since has is called on it directly.
                JSONObject object2 = activitiesArray.optJSONObject(i);
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setType(2);
                HomeBean.EnrollsBean itemBean = new HomeBean.EnrollsBean();
                //商品代码
                String itemCode = "";
                if (object2.has("itemCode")) {
                    itemCode = object2.optString("itemCode");
                }
                // itemCode, vendorCode and actId fill the same setters that gdsCode, shopCode and
                // activityId fill in the goods parser.
                itemBean.setProductCode(itemCode);

                //店铺code
                String vendorCode = "";
                if (object2.has("vendorCode")) {
                    vendorCode = object2.optString("vendorCode");
                }
                itemBean.setVenderCode(vendorCode);
                //拼团活动Id
                String actId = "";
                if (object2.has("actId")) {
                    actId = object2.optString("actId");
                }
                itemBean.setActId(actId);

                //商品名称
                String itemName = "";
                if (object2.has("itemName")) {
                    itemName = object2.optString("itemName");
                }
                itemBean.setItemName(itemName);

                //推荐理由
                String itemDesc = "";
                if (object2.has("itemDesc")) {
                    itemDesc = object2.optString("itemDesc");
                }
                itemBean.setItemDesc(itemDesc);

                //拼团类型
                int actType = 1;
                // The defaults match the goods parser: activity type 1, minimum amount 1, member
                // count 2 and price 0.0. A present but non-numeric value still gives 0, or NaN for
                // price.
                if (object2.has("actType")) {
                    actType = object2.optInt("actType");
                }
                itemBean.setActType(actType);

                //最小成团数量
                int minAmount = 1;
                if (object2.has("minAmount")) {
                    minAmount = object2.optInt("minAmount");
                }
                itemBean.setMinAmount(minAmount);

                //商品价格
                double price = 0.0;
                if (object2.has("price")) {
                    price = object2.optDouble("price");
                }
                itemBean.setPrice(price);

                //最低参团人数
                int memberNum = 2;
                if (object2.has("memberNum")) {
                    memberNum = object2.optInt("memberNum");
                }
                itemBean.setMemberNum(memberNum);

                //商品来源
                String origin = "";
                if (object2.has("origin")) {
                    origin = object2.optString("origin");
                }
                itemBean.setOrigin(origin);

                //2P编码
                String supplierCode = "";
                if (object2.has("supplierCode")) {
                    supplierCode = object2.optString("supplierCode");
                }
                // supplierCode is filled only for activity items; goods items leave it unset.
                itemBean.supplierCode = supplierCode;
                // sourceFrom 1 marks activity items.
                itemBean.sourceFrom = 1;
                recommendBean.setGoodsItem(itemBean);

                recommendBeanList.add(recommendBean);
            }
        }
        return recommendBeanList;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error becomes a failed result whose payload is the error message.
        return new BasicNetResult(false, error.getMessage());
    }




}

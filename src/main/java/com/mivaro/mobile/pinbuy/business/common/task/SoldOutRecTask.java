/*
 * Loads a sold-out activity and its recommended items for an activity id and city, then splits the
 * JSON reply into a map for the caller. The act part becomes one SoldOutMainProd under KEY_ACT
 * when its code is "1" and it holds a data object. The enrolls part becomes a list of
 * SoldOutRecProd under KEY_ENROLLS_LIST. The two parts are read independently, so either, both or
 * neither key may be present, and setParams must run before the request is built.
 */
package com.mivaro.mobile.pinbuy.business.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.common.bean.SoldOutRecBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoldOutRecTask extends SuningJsonTask {
    /**
     * Map keys under which onNetResponse stores the main product and the recommendation list.
     */
    public static final String KEY_ACT = "act";
    public static final String KEY_ENROLLS_LIST = "enrolls_list";
    private String mCityID, actId;

    /**
     * The parameters come in the order activity id then city id, the reverse of the field
     * declaration.
     */
    public void setParams(String actId, String mCityID) {
        this.actId = actId;
        this.mCityID = mCityID;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/soldOut.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("actId", actId));
        // Fixed version and terminal values are sent with every request alongside the two ids
        // supplied by the caller.
        lists.add(new BasicNameValuePair("version", "12"));
        lists.add(new BasicNameValuePair("cityId", mCityID));
        lists.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return lists;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // The result starts as failure, so only a null reply stays failed; any non-null reply
        // succeeds even when the map ends up empty.
        SuningNetResult result = new BasicNetResult(false);
        if (jsonObject != null) {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject actObject = null;
            if (jsonObject.has(KEY_ACT)) {
                actObject = jsonObject.optJSONObject(KEY_ACT);
            }
            if (null != actObject) {
                String code = "";
                if (actObject.has("code")) {
                    code = actObject.optString("code");
                }
                // A missing code, or any code other than "1", drops the main product without
                // affecting the enrolls parsing below.
                if ("1".equals(code)) {
                    JSONObject dataObject = null;
                    if (actObject.has("data")) {
                        dataObject = actObject.optJSONObject("data");
                    }
                    if (null != dataObject) {
                        SoldOutRecBean.SoldOutMainProd mainProd = new SoldOutRecBean.SoldOutMainProd();
                        // Each field falls back to a default when its key is absent. For strings
                        // and most ints this matches what opt would return anyway, but two differ:
                        // minAmount falls back to 1 rather than 0, and price to 0 rather than the
                        // NaN that optDouble gives for a missing key. For example, data
                        // {"price":9.9} gives price 9.9f, minAmount 1 and an empty itemName.
                        mainProd.actId = dataObject.has("actId") ? dataObject.optString("actId") : "";
                        mainProd.actType = dataObject.has("actType") ? dataObject.optInt("actType") : 0;
                        mainProd.brandId = dataObject.has("brandId") ? dataObject.optString("brandId") : "";
                        mainProd.categoryCode = dataObject.has("categoryCode") ? dataObject.optString("categoryCode") : "";
                        mainProd.cmmdtyHierrarchy = dataObject.has("cmmdtyHierrarchy") ? dataObject.optString("cmmdtyHierrarchy") : "";
                        mainProd.endTime = dataObject.has("endTime") ? dataObject.optString("endTime") : "";
                        mainProd.groupTime = dataObject.has("groupTime") ? dataObject.optInt("groupTime") : 0;
                        mainProd.hot = dataObject.has("hot") ? dataObject.optString("hot") : "";
                        mainProd.imgUrl = dataObject.has("imgUrl") ? dataObject.optString("imgUrl") : "";
                        mainProd.itemCode = dataObject.has("itemCode") ? dataObject.optString("itemCode") : "";
                        mainProd.itemDesc = dataObject.has("itemDesc") ? dataObject.optString("itemDesc") : "";
                        mainProd.itemName = dataObject.has("itemName") ? dataObject.optString("itemName") : "";
                        mainProd.itemType = dataObject.has("itemType") ? dataObject.optString("itemType") : "";
                        mainProd.memberNum = dataObject.has("memberNum") ? dataObject.optInt("memberNum") : 0;
                        mainProd.minAmount = dataObject.has("minAmount") ? dataObject.optInt("minAmount") : 1;
                        mainProd.origin = dataObject.has("origin") ? dataObject.optString("origin") : "";
                        mainProd.pgsPicUrl = dataObject.has("pgsPicUrl") ? dataObject.optString("pgsPicUrl") : "";
                        // The double is narrowed to float, so a value like 9.9 is stored as the
                        // nearest float.
                        mainProd.price = (float) (dataObject.has("price") ? dataObject.optDouble("price") : 0);
                        mainProd.published = dataObject.has("published") ? dataObject.optString("published") : "";
                        mainProd.showGroup = dataObject.has("showGroup") ? dataObject.optString("showGroup") : "";
                        mainProd.startTime = dataObject.has("startTime") ? dataObject.optString("startTime") : "";
                        mainProd.subFlag = dataObject.has("subFlag") ? dataObject.optInt("subFlag") : 0;
                        mainProd.targetUrl = dataObject.has("targetUrl") ? dataObject.optString("targetUrl") : "";
                        mainProd.vendorCode = dataObject.has("vendorCode") ? dataObject.optString("vendorCode") : "";
                        map.put(KEY_ACT, mainProd);
                    }
                }
            }

            JSONObject enrollsObject = null;
            if (jsonObject.has("enrolls")) {
                enrollsObject = jsonObject.optJSONObject("enrolls");
            }
            // An enrolls object without a usable list still yields an empty list under
            // KEY_ENROLLS_LIST. The key being present means the enrolls part was sent, not that it
            // has items.
            if (null != enrollsObject) {
                JSONArray enrollsArray = null;
                if (enrollsObject.has("list")) {
                    enrollsArray = enrollsObject.optJSONArray("list");
                }
                List<SoldOutRecBean.SoldOutRecProd> enrollsList = new ArrayList<>();
                if (null != enrollsArray && enrollsArray.length() > 0) {
                    for (int i = 0; i < enrollsArray.length(); i++) {
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        JSONObject enrollsBeanObject = enrollsArray.optJSONObject(i);
                        if (null != enrollsBeanObject) {
                            // Each entry is turned back into text and handed to
                            // SystemUtils.parseJsonToObject, and the result is cast to
                            // SoldOutRecProd and added.
                            Object enrollsBeanResult = SystemUtils.parseJsonToObject(enrollsBeanObject.toString(), SoldOutRecBean.SoldOutRecProd.class);
                            enrollsList.add((SoldOutRecBean.SoldOutRecProd) enrollsBeanResult);
                        }
                    }
                }
                map.put(KEY_ENROLLS_LIST, enrollsList);
            }
            result = new BasicNetResult(true, map);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

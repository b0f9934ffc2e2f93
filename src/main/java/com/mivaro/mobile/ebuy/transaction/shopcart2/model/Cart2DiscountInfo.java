/*
 * Parses one discount entry: a promotion block under "discountDetailInfo" and a list of per-item
 * allocations, each kept as an itemNo/allocatedAmount name-value pair. The type checks and the
 * description getter read the promotion block, and toJson writes the entry back out in one fixed
 * layout.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.ParcelableNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Cart2DiscountInfo extends Cart2BaseModel {
    private String promotionId;
    private String promotionType;
    private String promotionDesc;
    private String promotionAmount;
    private List<ParcelableNameValuePair> lineInfoList;

    /**
     * hasLineInfoList picks the array key: "cmmdtyLineInfoList" when true, "cmmdtyLineInfos" when
     * false. A missing promotion block leaves the four promotion fields null. The list is always
     * created, so it is empty, not null, when the array is absent, and null array entries are
     * skipped.
     */
    Cart2DiscountInfo(JSONObject jsonObject, boolean hasLineInfoList) {
        JSONObject object = getJSONObject(jsonObject, "discountDetailInfo");
        if (object != null) {
            promotionId = getString(object, "promotionId");
            promotionType = getString(object, "promotionType");
            promotionDesc = getString(object, "promotionDesc");
            promotionAmount = getString(object, "promotionAmount");
        }
        lineInfoList = new ArrayList<>();
        String key = hasLineInfoList ? "cmmdtyLineInfoList" : "cmmdtyLineInfos";
        JSONArray array = getJSONArray(jsonObject, key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject info = getJSONObject(array, i);
                if (info != null) {
                    ParcelableNameValuePair pvp = new ParcelableNameValuePair(getString(info, "itemNo"),
                            getString(info, "allocatedAmount"));
                    lineInfoList.add(pvp);
                }
            }
        }
    }

    boolean isOrderReturnCoupon() {
        return "2".equals(promotionType);
    }

    boolean isOrderFullOff() {
        return "5".equals(promotionType);
    }

    String getPromotionDesc() {
        return promotionDesc;
    }

    /**
     * Always writes the list under "cmmdtyLineInfoList", whichever key was read, and leaves
     * promotionDesc out. On a JSONException the error is logged and the partly filled root is
     * returned instead of an exception.
     */
    JSONObject toJson() {
        JSONObject root = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("promotionId", promotionId);
            object.put("promotionType", promotionType);
            object.put("promotionAmount", promotionAmount);
            root.put("discountDetailInfo", object);
            if (lineInfoList != null) {
                JSONArray array = new JSONArray();
                for (ParcelableNameValuePair pvp : lineInfoList) {
                    JSONObject info = new JSONObject();
                    info.put("itemNo", pvp.getName());
                    info.put("allocatedAmount", pvp.getValue());
                    array.put(info);
                }
                root.put("cmmdtyLineInfoList", array);
            }
        } catch (JSONException e) {
            SuningLog.e(this, e.getMessage());
        }
        return root;
    }
}

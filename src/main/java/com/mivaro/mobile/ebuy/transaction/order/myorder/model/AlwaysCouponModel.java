/*
 * Builds a shop coupon display item from one JSON response object and stores its fields in public
 * strings that callers read directly. Both date strings are reformatted from a compact timestamp
 * pattern to a date-only pattern. The picture list keeps only nonblank URLs taken from nested
 * objects.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlwaysCouponModel {//店铺领券  常驻红点外观

    public String actId;//活动编号
    public String actKey;//活动秘钥
    public String sourceId;//领取来源
    public String valueType;//金额标记
    public String couponAmount;//优惠券面值
    public String actDesc;//活动名称
    public String rewardsDesc;//活动描述
    public String startTimeStr;//活动开始时间(格式 yyyy-MM-dd)
    public String endTimeStr;//活动结束时间(格式 yyyy-MM-dd)
    public List<String> showPicUrlList;//素材列表

    /**
     * Missing keys become empty strings through optString, so no field except showPicUrlList is
     * left null. A null response throws at the first read.
     */
    public AlwaysCouponModel(JSONObject response) {
        actId = response.optString("actId");
        actKey = response.optString("actKey");
        // Set to a fixed value, whatever the response holds.
        sourceId = "9223";
        valueType = response.optString("valueType");
        couponAmount = response.optString("couponAmount");
        actDesc = response.optString("actDesc");
        rewardsDesc = response.optString("rewardsDesc");
        startTimeStr = response.optString("startTimeStr");
        endTimeStr = response.optString("endTimeStr");
        // The raw value is read first and then replaced by the reformatted one. The call expects
        // input in the yyyyMMddHHmmss pattern.
        startTimeStr = TSCommonUtil.formatDate(startTimeStr, "yyyyMMddHHmmss", "yyyy-MM-dd");
        endTimeStr = TSCommonUtil.formatDate(endTimeStr, "yyyyMMddHHmmss", "yyyy-MM-dd");

        JSONArray showPicArray = response.optJSONArray("showPicUrlList");
        // showPicUrlList stays null when the array is absent or empty, so readers must check for
        // null.
        if (null != showPicArray && showPicArray.length() > 0) {
            showPicUrlList = new ArrayList<>();
            for (int i = 0; i < showPicArray.length(); i++) {
                JSONObject showPicJson = showPicArray.optJSONObject(i);
                if (null != showPicJson) {
                    String showPicUrl = showPicJson.optString("showPicUrl");
                    // Non-object elements and blank URLs are dropped, so three entries with one
                    // blank URL give a two-item list.
                    if (!TextUtils.isEmpty(showPicUrl)) {
                        showPicUrlList.add(showPicUrl);
                    }
                }
            }
        }
    }
}

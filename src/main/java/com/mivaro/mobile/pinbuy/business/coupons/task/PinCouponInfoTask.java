/*
 * Fetches the live claim state of pin-buy coupons by activity id. A caller sets the ids through
 * one of the setParams overloads, and the network layer builds a GET url from them through getUrl.
 * onNetResponse then turns the returned JSON array into a map from activity id to
 * PinPromotionState. The ids must be set before the url is built, because getUrl reads the shared
 * activityIDs field directly. A null response, a code other than "1" or a missing data array all
 * give an unsuccessful result with no data.
 */
package com.mivaro.mobile.pinbuy.business.coupons.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotionState;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 根据活动id获取拼购优惠劵信息
 */
public class PinCouponInfoTask extends SuningJsonTask {
    /**
     * Comma-separated activity ids that are placed into the url path. The field stays null until a
     * setParams overload assigns it.
     */
    private String activityIDs;

    // 取该优惠券真实信息（是否领取，领取次数，放出数量等）
    public void setParams(String activityIDs) {
        this.activityIDs = activityIDs;
    }

    /**
     * Joins the activityId of each promotion by putting a comma before every id and then removing
     * the first comma, so ids a, b, c give ",a,b,c" and then "a,b,c". A null or empty list leaves
     * the previous ids untouched.
     */
    public void setParams(List<PinPromotion> pinPromotions) {
        if (pinPromotions != null && !pinPromotions.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < pinPromotions.size(); i++) {
                sb.append(",").append(pinPromotions.get(i).activityId);
            }
            activityIDs = sb.toString().replaceFirst(",","");
        }
    }

    /**
     * Zero stands for GET here, and getRequestBody returns null to match, so every parameter
     * travels in the url.
     */
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        // With ids "12,34" the url is the configured base url followed by
        // pgs/act/private/app/getPromFourPage_12,34_1_getUserQuan.do.
        StringBuffer url = new StringBuffer();
        // 拼购H5
        url.append(SuningUrl.PIN_BUY_URL)
                .append("pgs/act/private/app/getPromFourPage_")
                .append(activityIDs)
                .append("_1_getUserQuan.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result = new BasicNetResult(false);
        if (jsonObject == null)
            return result;

            // Only a "code" of "1" counts as success. A missing code becomes the empty string and
            // falls through to the failed result.
            String code = jsonObject.has("code") ? jsonObject.optString("code") : "";
            if ("1".equals(code)) {
                JSONArray data = jsonObject.has("data") ? jsonObject.optJSONArray("data") : null;
                if (null == data)
                    return result;

                // The map is keyed by activityId, so an id that repeats in the array keeps only
                // its last entry, and entries without an id share the empty-string key.
                Map<String, PinPromotionState> mapData = new HashMap<>();

                PinPromotionState stateVO;
                JSONObject jsonItem;
                for (int i = 0; i < data.length(); i++) {
                    jsonItem = data.optJSONObject(i);

                    stateVO = new PinPromotionState();
                    // Each absent field defaults to an empty string, except receiveTimes, which
                    // defaults to 0.
                    stateVO.actCount = jsonItem.has("actCount")?jsonItem.optString("actCount"):"";
                    stateVO.activityId = jsonItem.has("activityId")?jsonItem.optString("activityId"):"";
                    stateVO.dayRemainCount = jsonItem.has("dayRemainCount")?jsonItem.optString("dayRemainCount"):"";
                    stateVO.isReceive = jsonItem.has("isReceive")?jsonItem.optString("isReceive"):"";
                    stateVO.memberDayRemainCount = jsonItem.has("memberDayRemainCount")?jsonItem.optString("memberDayRemainCount"):"";
                    stateVO.memberRemainCount = jsonItem.has("memberRemainCount")?jsonItem.optString("memberRemainCount"):"";
                    stateVO.receiveTimes = jsonItem.has("receiveTimes")?jsonItem.optInt("receiveTimes"):0;
                    stateVO.remainAmt = jsonItem.has("remainAmt")?jsonItem.optString("remainAmt"):"";
                    stateVO.remainCount = jsonItem.has("remainCount")?jsonItem.optString("remainCount"):"";

                    mapData.put(stateVO.activityId, stateVO);
                }
                // A successful response with an empty array still returns success, carrying an
                // empty map.
                result = new BasicNetResult(true, mapData);
            }
        return result;
    }

    /**
     * Network errors give the same unsuccessful result as a bad response.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }
}

/*
 * Reads one coupon entry from a JSON object into public string fields.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

public class Cart4CouponModel {

    public String actId;
    public String actKey;
    public String valueType;
    public String couponAmount;
    public String actDesc;
    public String rewardsDesc;
    public String applink;

    /**
     * optString gives an empty string rather than null for a missing key, and turns a non-string
     * value into its string form; a null respObj throws NullPointerException.
     */
    public Cart4CouponModel(JSONObject respObj) {
        this.actId = respObj.optString("actId");
        this.actKey = respObj.optString("actKey");
        this.valueType = respObj.optString("valueType");
        this.couponAmount = respObj.optString("couponAmount");
        this.actDesc = respObj.optString("actDesc");
        this.rewardsDesc = respObj.optString("rewardsDesc");
        this.applink = respObj.optString("applink");
    }
}

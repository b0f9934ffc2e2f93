/*
 * Serializable coupon recommendation, read from JSON or built empty. The JSON constructor reads
 * seven string fields; hasRec is set only through setHasRec.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 评价成功后推荐领取的券
 */
public class RecommendQuan implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String actId;
    private String actKey;
    private String actDesc;
    /**
     * The amount stays text, so it must be parsed before any arithmetic.
     */
    private String couponAmount;
    private String valueType;
    private String sourceId;
    private String handwork;
    /**
     * Not read from JSON, so it starts false in both constructors.
     */
    private boolean hasRec;

    public RecommendQuan() {
    }

    public RecommendQuan(JSONObject json) {
        // A null object leaves every string null and hasRec false.
        if (json == null) {
            return;
        }
        // optString turns each missing key into an empty string rather than null.
        actId = json.optString("actId");
        actKey = json.optString("actKey");
        actDesc = json.optString("actDesc");
        couponAmount = json.optString("couponAmount");
        valueType = json.optString("valueType");
        sourceId = json.optString("sourceId");
        handwork = json.optString("handwork");
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public String getActDesc() {
        return actDesc;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getHandwork() {
        return handwork;
    }

    public void setHandwork(String handwork) {
        this.handwork = handwork;
    }

    /**
     * Named with the is prefix in front of the field name, giving isHasRec.
     */
    public boolean isHasRec() {
        return hasRec;
    }

    public void setHasRec(boolean hasRec) {
        this.hasRec = hasRec;
    }
}

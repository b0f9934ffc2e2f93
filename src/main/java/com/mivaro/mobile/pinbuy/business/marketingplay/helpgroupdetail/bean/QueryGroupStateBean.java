/*
 * Plain holder for one help group's state, all as strings; every field has a setter, and every
 * field but imgUrl has a getter.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean;

/**
 * 助力团状态：团号、团状态、支付状态、剩余名额和商品信息
 */
public class QueryGroupStateBean {
    private String groupId;
    /**
     * States are strings, not enums, so comparisons must be by string value.
     */
    private String groupState;
    private String payState;
    /**
     * Remaining slots kept as text; callers must parse it before counting.
     */
    private String groupQuota;
    /**
     * Set-only here; no getter reads it back.
     */
    private String imgUrl;
    /**
     * Product and vendor codes identify the group's goods for later lookups.
     */
    private String productCode;
    private String venderCode;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupState() {
        return groupState;
    }

    public void setGroupState(String groupState) {
        this.groupState = groupState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getGroupQuota() {
        return groupQuota;
    }

    public void setGroupQuota(String groupQuota) {
        this.groupQuota = groupQuota;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getVenderCode() {
        return venderCode;
    }

    public void setVenderCode(String venderCode) {
        this.venderCode = venderCode;
    }
}

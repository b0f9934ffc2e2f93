/*
 * Mutable entry parameters for the shop home page, filled through setters before the page is
 * opened. startIndex can be set but has no getter here. wapdata is a raw string, separate from the
 * typed fields next to it.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 店铺首页的入口参数：店铺编码、来源、商品编码、wap页参数、活动位编码与能量标识
 */
public class HomeRouting implements Serializable {

    private String shopId;
    /**
     * An int position, unlike the other parameters, which are strings.
     */
    private int startIndex;
    private String src;
    private String wapdata;
    private String activityCode;
    private String energyId;
    /**
     * Product code passed along with the shop id.
     */
    private String pcode;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getWapdata() {
        return wapdata;
    }

    public void setWapdata(String wapdata) {
        this.wapdata = wapdata;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getEnergyId() {
        return energyId;
    }

    public void setEnergyId(String energyId) {
        this.energyId = energyId;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}

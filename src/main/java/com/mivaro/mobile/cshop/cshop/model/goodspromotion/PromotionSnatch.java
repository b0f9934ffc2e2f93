/*
 * Read-only flash-sale activity. Its start and end times are kept as the strings received, so any
 * countdown must parse them first, and productList holds the goods sold in that window.
 */
package com.mivaro.mobile.cshop.cshop.model.goodspromotion;

import java.io.Serializable;
import java.util.List;

/**
 * 限时抢购活动：活动编码、描述、起止时间与活动商品
 */
public class PromotionSnatch implements Serializable {

    private String activityCode;
    private String preferentialDistinct;
    private String startTime;
    private String endTime;
    private List<PromotionProduct> productList;

    public String getActivityCode() {
        return activityCode;
    }

    public String getPreferentialDistinct() {
        return preferentialDistinct;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<PromotionProduct> getProductList() {
        return productList;
    }
}

/*
 * Request item set only through its constructor and with no getters, so its values are read by
 * reflection-based serialisation. E.g. new ActivityTypeList(type, 3, 6, 1) asks for 3 activities
 * of that type with 6 products each, first page.
 */
package com.mivaro.mobile.cshop.cshop.model.goodspromotion;

import java.io.Serializable;

/**
 * 促销页请求的一类活动：活动类型、取几个活动、每个活动取几件商品、第几页
 */
public class ActivityTypeList implements Serializable {

    private String activityType;
    private int activityNum;
    private int productNum;
    private int pageNum;

    public ActivityTypeList(String activityType, int activityNum, int productNum, int pageNum) {
        this.activityType = activityType;
        this.activityNum = activityNum;
        this.productNum = productNum;
        this.pageNum = pageNum;
    }
}

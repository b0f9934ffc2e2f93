package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

/**
 * returnCode is text, and reviewInfo is null if not set, so check it before reading reviews.
 */
public class CommentsBean {
    /**
     * returnCode : 1
     * returnMsg : 成功
     */

    public String returnCode;
    public String returnMsg;
    /**
     * commodityReviewId : 0
     * goodRate : 0
     * orderShowCount : 0
     * reviewCount : 0
     */

    public ReviewInfoBean reviewInfo;
}

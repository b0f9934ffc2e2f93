/*
 * Pairs a review id with its useful count and the requestId the caller passes in. The constructor
 * fills all three, and all three stay publicly writable.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

/**
 * 一条评价的有用数，requestId 为发起请求的列表位置
 */
public class PraiseResult {
    public int requestId;
    public int usefulCount;
    public String commodityReviewId;

    public PraiseResult(int requestId, int usefulCount, String commodityReviewId) {
        this.requestId = requestId;
        this.usefulCount = usefulCount;
        this.commodityReviewId = commodityReviewId;
    }
}

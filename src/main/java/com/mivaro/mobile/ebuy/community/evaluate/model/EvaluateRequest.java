/*
 * Plain holder for a courier review submission. The scores are strings, so they are sent exactly
 * as set and are not range-checked here.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 发表配送员评价时提交的内容
 */
public class EvaluateRequest {
    public String orderId;
    public String orderItemId;
    /** 评价来源 */
    public String source;
    public String platform;
    public String content;
    /** 配送单号 */
    public String deliveryNo;
    /** 送给配送员的礼物编码，没选时为空 */
    public String giftCode;
    /** 综合评分 */
    public String overallScore;
    /** 服务评分 */
    public String serviceScore;
    /** 商品相符评分 */
    public String consistentScore;
}

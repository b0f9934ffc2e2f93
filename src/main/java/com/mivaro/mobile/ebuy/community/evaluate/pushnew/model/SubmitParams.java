/*
 * Carries the order and product identifiers, plus logistics rating texts, needed to submit a
 * review. It is a mutable bean whose fields largely share names with PublishWaitItem. Two values
 * are fixed defaults that have getters but no setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

/**
 * 提交评价信息所需参数
 */
public class SubmitParams {

    /**
     * All identifier fields start null; nothing in this class validates them.
     */
    private String shopId;//卖家id
    private String omsorderId;//订单号
    private String omsorderItemId;//订单行号
    private String partNumber;//商品编码
    /**
     * No setter exists for these two fields, so every instance reports sourceCode "5" and platform
     * "android".
     */
    private String sourceCode = "5";//商品来源
    private String platform = "android";

    private String sourceOrderId;//源单号

    private String orderOnlineFlag;//是否线上单
    private String shopType;
    private String productImgUrl;//商品图片地址
    /**
     * serviceReviewFlag is kept as the raw string, as in PublishWaitItem, with no conversion to a
     * boolean.
     */
    private String serviceReviewFlag;//是否单独评价物流

    /**
     * badTip, middlingTip and goodTip mirror the same-named PublishWaitItem fields read from
     * reviewPublishPage. These three and remark all start null until set.
     */
    private String badTip;//最差
    private String middlingTip;//中等
    private String goodTip;//最好
    private String remark;//物流评价


    public String getSourceCode() {
        return sourceCode;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setOmsorderId(String omsorderId) {
        this.omsorderId = omsorderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setOmsorderItemId(String omsorderItemId) {
        this.omsorderItemId = omsorderItemId;
    }

    public String getOmsorderId() {
        return omsorderId;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getOmsorderItemId() {
        return omsorderItemId;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setOrderOnlineFlag(String orderOnlineFlag) {
        this.orderOnlineFlag = orderOnlineFlag;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getOrderOnlineFlag() {
        return orderOnlineFlag;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getShopType() {
        return shopType;
    }

    public void setServiceReviewFlag(String serviceReviewFlag) {
        this.serviceReviewFlag = serviceReviewFlag;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setBadTip(String badTip) {
        this.badTip = badTip;
    }

    public String getServiceReviewFlag() {
        return serviceReviewFlag;
    }

    public void setMiddlingTip(String middlingTip) {
        this.middlingTip = middlingTip;
    }

    public String getBadTip() {
        return badTip;
    }

    public void setGoodTip(String goodTip) {
        this.goodTip = goodTip;
    }

    public String getMiddlingTip() {
        return middlingTip;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoodTip() {
        return goodTip;
    }

    public String getRemark() {
        return remark;
    }

}

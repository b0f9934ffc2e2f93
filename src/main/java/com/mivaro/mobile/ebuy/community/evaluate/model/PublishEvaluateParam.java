/*
 * Serializable bundle of everything sent when a product review is published or edited: order and
 * item ids, product and shop codes, flags, three star ratings, media ids and three lists. Every
 * field is set through a setter. Only voiceId and videoId start as empty strings; all other fields
 * start null. Each list setter stores the caller's list itself rather than a copy.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表/修改商品评价的参数
 */
public class PublishEvaluateParam implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private String orderId;
    private String orderItemId;
    private String omsOrderId;
    private String omsOrderItemId;
    private String partNumber;
    private String shopCode;
    /**
     * The flags are strings, so the value sent is exactly the text the caller stores.
     */
    private String anonFlag;
    private String bestFlag;
    /**
     * Star ratings are kept as text rather than numbers, so no range or format check happens here.
     */
    private String qualityStar;
    private String attitudeStar;
    private String dlvrSpeedStar;
    private String applyForGift;
    private String commodityReviewId;
    private String orderOnlineFlag;
    /**
     * Start empty rather than null, so reading them without calling a setter gives an empty
     * string.
     */
    private String voiceId = "";
    private String videoId = "";
    /**
     * Typed as List rather than ArrayList, unlike the other two lists, so any List implementation
     * is accepted.
     */
    private List<String> tagList;
    private ArrayList<String> individuations;
    /**
     * Its accessors keep the lowercase m in their names: getmResIdList and setmResIdList.
     */
    private ArrayList<String> mResIdList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getAnonFlag() {
        return anonFlag;
    }

    public void setAnonFlag(String anonFlag) {
        this.anonFlag = anonFlag;
    }

    public String getBestFlag() {
        return bestFlag;
    }

    public void setBestFlag(String bestFlag) {
        this.bestFlag = bestFlag;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public String getAttitudeStar() {
        return attitudeStar;
    }

    public void setAttitudeStar(String attitudeStar) {
        this.attitudeStar = attitudeStar;
    }

    public String getDlvrSpeedStar() {
        return dlvrSpeedStar;
    }

    public void setDlvrSpeedStar(String dlvrSpeedStar) {
        this.dlvrSpeedStar = dlvrSpeedStar;
    }

    public String getApplyForGift() {
        return applyForGift;
    }

    public void setApplyForGift(String applyForGift) {
        this.applyForGift = applyForGift;
    }

    public String getCommodityReviewId() {
        return commodityReviewId;
    }

    public void setCommodityReviewId(String commodityReviewId) {
        this.commodityReviewId = commodityReviewId;
    }

    public String getOrderOnlineFlag() {
        return orderOnlineFlag;
    }

    public void setOrderOnlineFlag(String orderOnlineFlag) {
        this.orderOnlineFlag = orderOnlineFlag;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this
     * parameter.
     */
    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Stores the caller's list, so later changes by the caller show through here.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public ArrayList<String> getIndividuations() {
        return individuations;
    }

    /**
     * Stores the given ArrayList itself; passing null clears the field.
     */
    public void setIndividuations(ArrayList<String> individuations) {
        this.individuations = individuations;
    }

    public ArrayList<String> getmResIdList() {
        return mResIdList;
    }

    /**
     * Stores the given list itself, just as the other list setters do.
     */
    public void setmResIdList(ArrayList<String> mResIdList) {
        this.mResIdList = mResIdList;
    }
}

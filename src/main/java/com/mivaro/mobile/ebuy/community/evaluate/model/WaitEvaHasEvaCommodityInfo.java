/*
 * Parses one reviewed product's review from JSON into private fields with getters and setters, and
 * can be serialized. Text fields use optString, so missing keys become empty strings, and most
 * numbers default to zero. The two image address arrays and the labels become lists that are
 * empty, not null, when their arrays are missing. parseLabels is also called by EvaImageTagInfo
 * for its own labels, and getEvaPicPath copies the large image list into an array.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已评价商品的点评信息
 */
public class WaitEvaHasEvaCommodityInfo implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String commodityReviewId;
    /**
     * Filled from the JSON key "content", not a key of the same name.
     */
    private String contentStr;
    private String publishTime;
    private String orderId;
    private String omsOrderId;
    /**
     * The field and its accessors spell it with a lowercase i, while the JSON key is
     * omsOrderItemId.
     */
    private String omsOrderitemId;
    private String commodityCode;
    private String commodityName;
    private String shopId;
    private String shopType;
    private String orderType;
    private String productImgUrl;
    private int qualityStar;
    /**
     * Read from the key commodityPayMoney, while the field and its accessors keep a lowercase p.
     */
    private double commoditypayMoney;
    private int commodityQuantity;
    private String againFlag;
    /**
     * auditStat and auditStatus come from two separate keys and are kept apart.
     */
    private String auditStat;
    private String auditStatus;
    private String bestTag;
    private String rewardContent;
    private String channelWebId;
    private String screenShot;
    private boolean smallVideoFlag;
    private String pptv_video_url;
    private ArrayList<String> imageUrlBig;
    private ArrayList<String> imageUrlSmall;
    private ArrayList<EvaluateTagItem> evaluateTagItemList;
    /**
     * Public, unlike the other fields, and it has no getter or setter.
     */
    public boolean canUploadImg;

    /**
     * The empty constructor leaves all three lists null until their setters run.
     */
    public WaitEvaHasEvaCommodityInfo() {
    }

    public WaitEvaHasEvaCommodityInfo(JSONObject json) {
        // A null object leaves every field at its default, so the lists are null and getEvaPicPath
        // then returns null.
        if (json == null) {
            return;
        }
        commodityReviewId = json.optString("commodityReviewId");
        contentStr = json.optString("content");
        publishTime = json.optString("publishTime");
        orderId = json.optString("orderId");
        omsOrderId = json.optString("omsOrderId");
        omsOrderitemId = json.optString("omsOrderItemId");
        commodityCode = json.optString("commodityCode");
        commodityName = json.optString("commodityName");
        shopId = json.optString("shopId");
        shopType = json.optString("shopType");
        orderType = json.optString("orderType");
        productImgUrl = json.optString("productImgUrl");
        // A missing star rating or quantity becomes 0.
        qualityStar = json.optInt("qualityStar");
        // optDouble without a fallback gives NaN, not 0, when the key is missing or not a number,
        // so check it before showing or summing it.
        commoditypayMoney = json.optDouble("commodityPayMoney");
        commodityQuantity = json.optInt("commodityQuantity");
        againFlag = json.optString("againFlag");
        auditStat = json.optString("auditStat");
        auditStatus = json.optString("auditStatus");
        bestTag = json.optString("bestTag");
        rewardContent = json.optString("rewardContent");
        channelWebId = json.optString("channelWebId");
        screenShot = json.optString("screenShot");
        // A missing flag reads as false.
        smallVideoFlag = json.optBoolean("smallVideoFlag");
        imageUrlBig = new ArrayList<String>();
        JSONArray imageUrlBigArray = json.optJSONArray("imageUrlBig");
        // The null check sits in the loop condition, so a missing array leaves an empty list.
        for (int i = 0; imageUrlBigArray != null && i < imageUrlBigArray.length(); i++) {
            imageUrlBig.add(imageUrlBigArray.optString(i));
        }
        imageUrlSmall = new ArrayList<String>();
        JSONArray imageUrlSmallArray = json.optJSONArray("imageUrlSmall");
        // Filled separately from the large list, so the two sizes can differ.
        for (int i = 0; imageUrlSmallArray != null && i < imageUrlSmallArray.length(); i++) {
            imageUrlSmall.add(imageUrlSmallArray.optString(i));
        }
        canUploadImg = json.optBoolean("canUploadImg");
        // Always a list here, empty when the labels array is missing.
        evaluateTagItemList = WaitEvaHasEvaCommodityInfo.parseLabels(json.optJSONArray("labels"));
        // Image upload counts as allowed when the key is missing.
        canUploadImg = json.optBoolean("canUploadImg", true);
    }

    public String getCommodityReviewId() {
        return commodityReviewId;
    }

    public void setCommodityReviewId(String commodityReviewId) {
        this.commodityReviewId = commodityReviewId;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderitemId() {
        return omsOrderitemId;
    }

    public void setOmsOrderitemId(String omsOrderitemId) {
        this.omsOrderitemId = omsOrderitemId;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public int getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(int qualityStar) {
        this.qualityStar = qualityStar;
    }

    public double getCommoditypayMoney() {
        return commoditypayMoney;
    }

    public void setCommoditypayMoney(double commoditypayMoney) {
        this.commoditypayMoney = commoditypayMoney;
    }

    public int getCommodityQuantity() {
        return commodityQuantity;
    }

    public void setCommodityQuantity(int commodityQuantity) {
        this.commodityQuantity = commodityQuantity;
    }

    public String getAgainFlag() {
        return againFlag;
    }

    public void setAgainFlag(String againFlag) {
        this.againFlag = againFlag;
    }

    public String getAuditStat() {
        return auditStat;
    }

    public void setAuditStat(String auditStat) {
        this.auditStat = auditStat;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getBestTag() {
        return bestTag;
    }

    public void setBestTag(String bestTag) {
        this.bestTag = bestTag;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public String getChannelWebId() {
        return channelWebId;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }

    public boolean isSmallVideoFlag() {
        return smallVideoFlag;
    }

    public void setSmallVideoFlag(boolean smallVideoFlag) {
        this.smallVideoFlag = smallVideoFlag;
    }

    public String getPptv_video_url() {
        return pptv_video_url;
    }

    public void setPptv_video_url(String pptv_video_url) {
        this.pptv_video_url = pptv_video_url;
    }

    /**
     * Returns the stored list itself, so edits through it also change what getEvaPicPath returns.
     */
    public ArrayList<String> getImageUrlBig() {
        return imageUrlBig;
    }

    /**
     * Stores the given list itself; later changes by the caller show through here and in
     * getEvaPicPath.
     */
    public void setImageUrlBig(ArrayList<String> imageUrlBig) {
        this.imageUrlBig = imageUrlBig;
    }

    public ArrayList<String> getImageUrlSmall() {
        return imageUrlSmall;
    }

    public void setImageUrlSmall(ArrayList<String> imageUrlSmall) {
        this.imageUrlSmall = imageUrlSmall;
    }

    /**
     * Returns the stored list, which is null only after the empty constructor or after setting
     * null.
     */
    public ArrayList<EvaluateTagItem> getEvaluateTagItemList() {
        return evaluateTagItemList;
    }

    public void setEvaluateTagItemList(ArrayList<EvaluateTagItem> evaluateTagItemList) {
        this.evaluateTagItemList = evaluateTagItemList;
    }

    /**
     * Package-private so that EvaImageTagInfo in the same package can reuse it. It builds a new
     * list even when labels is null, so the result is never null. Entries that are not JSON
     * objects are skipped. A missing labelId becomes 0, and a missing labelName becomes an empty
     * string. Example: the array [{"labelId":3,"labelName":"a"}, 5] gives one item, with id 3.
     */
    static ArrayList<EvaluateTagItem> parseLabels(JSONArray labels) {
        ArrayList<EvaluateTagItem> items = new ArrayList<EvaluateTagItem>();
        for (int i = 0; labels != null && i < labels.length(); i++) {
            JSONObject label = labels.optJSONObject(i);
            if (label != null) {
                items.add(new EvaluateTagItem(label.optInt("labelId"), label.optString("labelName")));
            }
        }
        return items;
    }

    public String[] getEvaPicPath() {
        // Copies the large image list into a new array in the same order. For example, two
        // addresses give an array of length 2. The result is null when the list is null.
        return imageUrlBig == null ? null : imageUrlBig.toArray(new String[imageUrlBig.size()]);
    }
}

/*
 * Holds the full detail of one published commodity review: text, star rating, tags, first and
 * follow-up review images, order and shop data, reviewer details, voice data and the reply thread.
 * The JSON constructor fills it in one pass. It turns four URL arrays into string lists, the
 * labels array into tag items through the shared parseLabels helper on WaitEvaHasEvaCommodityInfo,
 * and each replyList object into an EvaluateHasReplyItem. Some fields are public and read directly
 * while the rest use accessors, and a few fields have no JSON source and are only set through
 * setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已评价点评详情
 */
public class WaitHasDetailEvaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The first eight fields are public and have no accessors; callers read and write them
     * directly.
     */
    public String commodityReviewId;
    public String commodityCode;
    public String commodityName;
    public String contentStr;
    public String bestTag;
    public int qualityStar;
    public boolean smallVideoFlag;
    public ArrayList<EvaluateTagItem> evaluateTagItemList;
    private String againReviewContent;
    private String againReviewTime;
    private ArrayList<String> againUrlBig;
    private ArrayList<String> againUrlSmall;
    private ArrayList<String> imageUrlBig;
    private ArrayList<String> imageUrlSmall;
    private String channelWebId;
    private int commodityQuantity;
    private double commoditypayMoney;
    private String orderType;
    private String pptv_video_url;
    private String productImgUrl;
    private String publishTime;
    private int replyCnt;
    private int usefulCnt;
    private String screenShot;
    private String shopId;
    private String shopType;
    private String user_imgUrl;
    private String user_nickName;
    private boolean user_isVip;
    private String voiceId;
    private String voiceUrl;
    private String voicePath;
    private int voiceState;
    private ArrayList<EvaluateHasReplyItem> evaluateHasReplyItems;

    public WaitHasDetailEvaInfo() {
    }

    /**
     * A null argument returns at once, so every list stays null rather than empty and the numbers
     * stay 0; with a non-null object, each list is created even when its array is missing.
     */
    public WaitHasDetailEvaInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        commodityReviewId = json.optString("commodityReviewId");
        commodityCode = json.optString("commodityCode");
        commodityName = json.optString("commodityName");
        contentStr = json.optString("content");
        bestTag = json.optString("bestTag");
        // qualityStar is 0 when the key is missing or not numeric.
        qualityStar = json.optInt("qualityStar");
        smallVideoFlag = json.optBoolean("smallVideoFlag");
        againReviewContent = json.optString("againReviewContent");
        againReviewTime = json.optString("againReviewTime");
        // Each URL array is copied element by element with optString, so a numeric entry becomes
        // its string form and a missing array gives an empty list; the keys againImageUrlBig and
        // againImageUrlSmall fill againUrlBig and againUrlSmall.
        againUrlBig = new ArrayList<String>();
        JSONArray againUrlBigArray = json.optJSONArray("againImageUrlBig");
        for (int i = 0; againUrlBigArray != null && i < againUrlBigArray.length(); i++) {
            againUrlBig.add(againUrlBigArray.optString(i));
        }
        againUrlSmall = new ArrayList<String>();
        JSONArray againUrlSmallArray = json.optJSONArray("againImageUrlSmall");
        for (int i = 0; againUrlSmallArray != null && i < againUrlSmallArray.length(); i++) {
            againUrlSmall.add(againUrlSmallArray.optString(i));
        }
        // The big and small lists are filled from separate arrays, so their lengths can differ;
        // nothing here pairs index i of one list with index i of the other.
        imageUrlBig = new ArrayList<String>();
        JSONArray imageUrlBigArray = json.optJSONArray("imageUrlBig");
        for (int i = 0; imageUrlBigArray != null && i < imageUrlBigArray.length(); i++) {
            imageUrlBig.add(imageUrlBigArray.optString(i));
        }
        imageUrlSmall = new ArrayList<String>();
        JSONArray imageUrlSmallArray = json.optJSONArray("imageUrlSmall");
        for (int i = 0; imageUrlSmallArray != null && i < imageUrlSmallArray.length(); i++) {
            imageUrlSmall.add(imageUrlSmallArray.optString(i));
        }
        channelWebId = json.optString("channelWebId");
        commodityQuantity = json.optInt("commodityQuantity");
        // commodityPayMoney goes into a primitive double, so a missing or non-numeric value is
        // stored as NaN, not 0.
        commoditypayMoney = json.optDouble("commodityPayMoney");
        orderType = json.optString("orderType");
        productImgUrl = json.optString("productImgUrl");
        publishTime = json.optString("publishTime");
        replyCnt = json.optInt("replyCnt");
        usefulCnt = json.optInt("usefulCnt");
        screenShot = json.optString("screenShot");
        shopId = json.optString("shopId");
        shopType = json.optString("shopType");
        // The keys userImgUrl, userNickName and userIsVip fill fields written with underscores,
        // and their accessors keep those underscores.
        user_imgUrl = json.optString("userImgUrl");
        user_nickName = json.optString("userNickName");
        user_isVip = json.optBoolean("userIsVip");
        voiceId = json.optString("voiceId");
        voiceUrl = json.optString("voiceUrl");
        // labels may be null here when the key is missing or not an array; parseLabels receives it
        // unchanged.
        evaluateTagItemList = WaitEvaHasEvaCommodityInfo.parseLabels(json.optJSONArray("labels"));
        evaluateHasReplyItems = new ArrayList<EvaluateHasReplyItem>();
        JSONArray replies = json.optJSONArray("replyList");
        // Only object entries of replyList become replies and the others are skipped, so the list
        // can be shorter than both the array and replyCnt, which is read separately.
        for (int i = 0; replies != null && i < replies.length(); i++) {
            JSONObject reply = replies.optJSONObject(i);
            if (reply != null) {
                // All eleven arguments are strings passed by position, so their order must match
                // the EvaluateHasReplyItem constructor exactly; a swap still compiles and silently
                // moves values between fields. Missing reply keys arrive as empty strings.
                evaluateHasReplyItems.add(new EvaluateHasReplyItem(reply.optString("replyId"),
                        reply.optString("commodityReviewId"), reply.optString("replyContent"),
                        reply.optString("replyUserType"), reply.optString("replyCustNum"),
                        reply.optString("parentNickName"), reply.optString("parentUserType"),
                        reply.optString("replyUserNickName"), reply.optString("parentCustNum"),
                        reply.optString("replyTime"), reply.optString("replyUserLogonId")));
            }
        }
    }

    public String getAgainReviewContent() {
        return againReviewContent;
    }

    public void setAgainReviewContent(String againReviewContent) {
        this.againReviewContent = againReviewContent;
    }

    public String getAgainReviewTime() {
        return againReviewTime;
    }

    public void setAgainReviewTime(String againReviewTime) {
        this.againReviewTime = againReviewTime;
    }

    public ArrayList<String> getAgainUrlBig() {
        return againUrlBig;
    }

    public void setAgainUrlBig(ArrayList<String> againUrlBig) {
        this.againUrlBig = againUrlBig;
    }

    public ArrayList<String> getAgainUrlSmall() {
        return againUrlSmall;
    }

    public void setAgainUrlSmall(ArrayList<String> againUrlSmall) {
        this.againUrlSmall = againUrlSmall;
    }

    public ArrayList<String> getImageUrlBig() {
        return imageUrlBig;
    }

    public void setImageUrlBig(ArrayList<String> imageUrlBig) {
        this.imageUrlBig = imageUrlBig;
    }

    public ArrayList<String> getImageUrlSmall() {
        return imageUrlSmall;
    }

    public void setImageUrlSmall(ArrayList<String> imageUrlSmall) {
        this.imageUrlSmall = imageUrlSmall;
    }

    public String getChannelWebId() {
        return channelWebId;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public int getCommodityQuantity() {
        return commodityQuantity;
    }

    public void setCommodityQuantity(int commodityQuantity) {
        this.commodityQuantity = commodityQuantity;
    }

    public double getCommoditypayMoney() {
        return commoditypayMoney;
    }

    public void setCommoditypayMoney(double commoditypayMoney) {
        this.commoditypayMoney = commoditypayMoney;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * The getter and setter keep the underscore field name pptv_video_url; no JSON key fills it.
     */
    public String getPptv_video_url() {
        return pptv_video_url;
    }

    public void setPptv_video_url(String pptv_video_url) {
        this.pptv_video_url = pptv_video_url;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * replyCnt is the server's count and does not depend on how many replies were parsed into
     * evaluateHasReplyItems.
     */
    public int getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(int replyCnt) {
        this.replyCnt = replyCnt;
    }

    public int getUsefulCnt() {
        return usefulCnt;
    }

    public void setUsefulCnt(int usefulCnt) {
        this.usefulCnt = usefulCnt;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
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

    public String getUser_imgUrl() {
        return user_imgUrl;
    }

    public void setUser_imgUrl(String user_imgUrl) {
        this.user_imgUrl = user_imgUrl;
    }

    public String getUser_nickName() {
        return user_nickName;
    }

    public void setUser_nickName(String user_nickName) {
        this.user_nickName = user_nickName;
    }

    /**
     * The VIP flag accessor uses the is prefix, unlike getUserIsVip in the list classes.
     */
    public boolean isUser_isVip() {
        return user_isVip;
    }

    public void setUser_isVip(boolean user_isVip) {
        this.user_isVip = user_isVip;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    /**
     * voicePath is never parsed and stays null until it is set.
     */
    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /**
     * voiceState has no JSON source and stays 0 after parsing until setVoiceState is called.
     */
    public int getVoiceState() {
        return voiceState;
    }

    public void setVoiceState(int voiceState) {
        this.voiceState = voiceState;
    }

    /**
     * Returns the list built by the constructor, or null if the constructor got null or a setter
     * stored null.
     */
    public ArrayList<EvaluateHasReplyItem> getEvaluateHasReplyItems() {
        return evaluateHasReplyItems;
    }

    public void setEvaluateHasReplyItems(ArrayList<EvaluateHasReplyItem> evaluateHasReplyItems) {
        this.evaluateHasReplyItems = evaluateHasReplyItems;
    }
}

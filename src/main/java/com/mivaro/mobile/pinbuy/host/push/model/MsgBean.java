/*
 * Holds one push message, either parsed from a JSONObject or built by hand through the no-argument
 * constructor and setters. The parsing constructor reads each field with optString, so a missing
 * key gives an empty string rather than null. It also shortens long content and rewrites one ad
 * type code together with its ad id.
 */
package com.mivaro.mobile.pinbuy.host.push.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息推送实体类
 * 用于解析json，以及在其他类中读取、提供必要的消息字段
 */

public class MsgBean implements Serializable {

    /**
     * Content longer than this many UTF-16 chars, as counted by length(), is cut.
     */
    private final int MAX_CONTENT_LENGTH = 38;
    // 消息内容
    private String messageContent;
    // 消息id
    private String messageId;
    // 消息广告id
    private String adId;
    // 消息广告类型
    private String adTypeCode;
    // 消息广告活动标题
    private String activityTitle;
    // 消息广告活动规则
    private String activityRule;
    // 消息标题
    private String messageName;
    // 推送消息在哪一列展示
    private String acceptType;

    public MsgBean() {

    }

    /**
     * Every field is assigned even when the JSON lacks its key.
     */
    public MsgBean(JSONObject jsonObject) {

        String tempContent = jsonObject.optString("messageContent");
        // Example: content of 50 chars becomes its first 36 chars plus "...", 39 chars in all.
        // Content of 38 chars or fewer, including empty content, is kept unchanged.
        if (!TextUtils.isEmpty(tempContent) && tempContent.length() > MAX_CONTENT_LENGTH) {
            tempContent = tempContent.substring(0, MAX_CONTENT_LENGTH - 2);
            tempContent = tempContent + "...";
            messageContent = tempContent;
        } else {
            messageContent = tempContent;
        }

        messageId = jsonObject.optString("messageId");
        adId = jsonObject.optString("adId");
        adTypeCode = jsonObject.optString("adTypeCode");
        // 广告类型由1035转换为1075
        if (!TextUtils.isEmpty(adTypeCode) && adTypeCode.equals("1035")) {
            // adId is overwritten together with the type code, so any incoming adId is discarded
            // for this type.
            adTypeCode = "1075";
            adId = "1";
        }
        activityTitle = jsonObject.optString("activityTitle");
        activityRule = jsonObject.optString("activityRule");
        messageName = jsonObject.optString("messageName");
        acceptType = jsonObject.optString("acceptType");
    }

    @Override
    public String toString() {
        return "MsgBean{" +
                "messageContent='" + messageContent + '\'' +
                ", messageId='" + messageId + '\'' +
                ", messageName='" + messageName + '\'' +
                ", adId='" + adId + '\'' +
                ", adTypeCode='" + adTypeCode + '\'' +
                ", activityTitle='" + activityTitle + '\'' +
                ", activityRule='" + activityRule + '\'' +
                ", acceptType='" + acceptType + '\'' +
                ", MAX_CONTENT_LENGTH=" + MAX_CONTENT_LENGTH +
                '}';
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdTypeCode() {
        return adTypeCode;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public String getMessageName() {
        return messageName;
    }

    public String getAcceptType() {
        return acceptType;
    }


    public void setAcceptType(String acceptType){
        this.acceptType = acceptType;
    }


    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Stores the code as given; the 1035-to-1075 rewrite done by the JSON constructor does not
     * apply here.
     */
    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    /**
     * Stores the value as given; unlike the JSON constructor, this does not truncate it to
     * MAX_CONTENT_LENGTH.
     */
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }
}

/*
 * Holds the fields that ChatLauncher.startB2CChat copies into the page Bundle.
 */
package com.mivaro.mobile.components.customservice.model;

/**
 * 与自营客服聊天
 */
public class B2CChatInfo {

    public String userId;

    /** 客服技能组 */
    public String skillId;

    public String receiptId;

    public String type;

    public String sourceChannel;
}

/*
 * Holds the fields that ChatLauncher.startShopChat copies into the page Bundle under the same
 * names.
 */
package com.mivaro.mobile.components.customservice.model;

/**
 * 与店铺客服聊天
 */
public class ShopChatInfo {

    /** 店铺编码（10位） */
    public String shopCode;

    /** 是否从网页进入 */
    public boolean fromWeb;

    /** 网页带给客服的信息 */
    public String extraInfo;

    public String sourceChannel;
}

/*
 * Holds one banner element parsed from JSON. It keeps the raw picture path and joins it to the
 * image host only when getIconUrl is called; getIconUrlForCart4 returns the path as stored.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

public class Cart1Banner extends CartBaseModel {

    /**
     * 展示项名称
     */
    private String name;
    /**
     * 展示项描述
     */
    private String descContent;
    /**
     * banner图片
     */
    private String iconUrl;
    /**
     * 链接地址
     */
    private String linkUrl;
    /**
     * 是否活动
     */
    private String productSpecialFlag;
    /**
     * Read from the advistismentCode key and returned by getAdCode.
     */
    private String advistismentCode;

    /**
     * 界面数据解析
     */
    public Cart1Banner(JSONObject element) {
        // Each missing key becomes an empty string instead of null, so the getters of objects
        // built here never return null. The no-argument constructor leaves every field null.
        this.name = element.has("elementName") ? element.optString("elementName") : "";
        this.descContent = element.has("elementDesc") ? element.optString("elementDesc") : "";
        this.iconUrl = element.has("picUrl") ? element.optString("picUrl") : "";
        this.linkUrl = element.has("linkUrl") ? element.optString("linkUrl") : "";
        this.productSpecialFlag = element.has("productSpecialFlag") ? element.optString("productSpecialFlag") : "";
        this.advistismentCode = element.has("advistismentCode") ? element.optString("advistismentCode") : "";

    }

    public Cart1Banner() {
    }

    public String getName() {
        return name;
    }

    public String getDescContent() {
        return descContent;
    }

    public String getIconUrl() {
        // Goes through contactPicUrl, so a stored "a.jpg" comes back as the image host constant
        // followed by "a.jpg".
        return contactPicUrl(iconUrl);
    }

    /**
     * Returns the stored path without the host prefix.
     */
    public String getIconUrlForCart4() {
        return iconUrl;
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    /**
     * 拼接图片路径
     */
    private String contactPicUrl(String resourcePicUrl) {
        // Only a non-blank path gets the prefix; a null, empty or whitespace-only path is returned
        // unchanged.
        if (null != resourcePicUrl && !resourcePicUrl.trim().equals("")) {
            return SuningUrl.IMAGE_SUNING_CN + resourcePicUrl;
        }
        return resourcePicUrl;
    }

    /**
     * 是否是活动
     */
    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * 获取广告活动号
     */
    public String getAdCode() {
        return advistismentCode;
    }

}

/*
 * Holds five independent strings for one sub-entry: a name, descriptive text, an icon URL, a
 * special-product flag and a link URL. Each is read and written through a plain getter and setter
 * with no checks, and every field stays null until its setter is called.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import java.io.Serializable;

public class EbuyFloorSubItem implements Serializable {
    private String name;
    private String descContent;
    private String iconUrl;
    /**
     * Kept as a raw String; nothing in this class gives its values a meaning.
     */
    private String productSpecialFlag;
    private String linkUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescContent() {
        return descContent;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}

/*
 * Mutable holder for one scrolling notice with no constructor logic, so each field starts null or
 * zero until its setter runs.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 待评价页顶部滚动的一条公告：类型 "1" 是云钻活动，"2" 是评价有礼
 */
public class AdItem {
    /**
     * Kept as a string, so a check for a given type must compare text, not numbers.
     */
    private String type;
    private String title;
    private String url;
    /**
     * An Android drawable resource id, which stays zero until setIconRes is called.
     */
    private int iconRes;
    private String subtitle;
    private String badge;
    private String extra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

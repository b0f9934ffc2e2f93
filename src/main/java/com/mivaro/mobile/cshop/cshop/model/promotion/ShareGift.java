/*
 * Holds the share-gift settings: a status, an id, a title and a description, all as plain strings.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

/**
 * No method checks shareStatus or the other values; any string, including null, is accepted and
 * returned unchanged.
 */
public class ShareGift implements Serializable{
    private String shareStatus;
    private String shareId;
    private String shareTitle;
    private String shareDesc;

    public String getShareStatus() {
        return shareStatus;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    @Override
    public String toString() {
        // All four fields appear in declaration order, each single-quoted, which keeps a title
        // containing commas readable in logs.
        return "ShareGift{" +
                "shareStatus='" + shareStatus + '\'' +
                ", shareId='" + shareId + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                '}';
    }
}

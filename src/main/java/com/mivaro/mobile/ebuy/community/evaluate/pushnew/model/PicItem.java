/*
 * Holds one picture entry of a publish form as plain strings, serialisable so it can travel inside
 * its owning configuration. Getters and setters apply no checks. A status or display flag left
 * null matches neither show, original nor hasReviewed in the holders, so such a picture is not
 * browsable and is decoded locally.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

import java.io.Serializable;

public class PicItem implements Serializable {

    private String status;
    private String imagePath;
    private String displayFlag;
    private String extraInfo;
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * 状态，如 hasReviewed、original
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 图片地址
     */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 是否显示，显示时为 show
     */
    public String getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(String displayFlag) {
        this.displayFlag = displayFlag;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}

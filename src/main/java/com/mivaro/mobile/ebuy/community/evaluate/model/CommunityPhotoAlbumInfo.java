/*
 * Serializable holder for one photo album folder, with three string fields that are set only
 * through the setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * 相册目录
 */
public class CommunityPhotoAlbumInfo implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String folderName;
    /**
     * The count is stored as text, so it must be parsed before any arithmetic.
     */
    private String imageNum;
    private String imageShow;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public String getImageShow() {
        return imageShow;
    }

    public void setImageShow(String imageShow) {
        this.imageShow = imageShow;
    }
}

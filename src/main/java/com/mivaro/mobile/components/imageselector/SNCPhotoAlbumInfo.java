/*
 * A plain mutable holder for one album folder: its name, a string for its cover image and its
 * image count. Values go in through setters and out through getters, and stay null and 0 until
 * set.
 */
package com.mivaro.mobile.components.imageselector;

/**
 * 相册文件夹：名称、封面图片与图片数量
 */
public class SNCPhotoAlbumInfo {

    private String folderName;
    private String imageShow;
    private int imageNum;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getImageShow() {
        return imageShow;
    }

    public void setImageShow(String imageShow) {
        this.imageShow = imageShow;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }
}

/*
 * Holds the form state for publishing one evaluation: text content and word limit, picture rules
 * and the picture list, video file details and upload identifiers, and the anonymous flag. It is a
 * mutable, serialisable bean with no validation. Several fields start with defaults: empty
 * content, mode 1, anonymous 0, empty picture and id lists, and a storage directory built when the
 * object is constructed.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishConfig implements Serializable {
    private String title;//标题
    private String subtitle;//副标题

    /**
     * Starting as an empty string keeps getContent non-null unless setContent is given null.
     */
    private String content = "";//输入内容
    private int wordLimit;//字数要求

    private String fileName;//文件名
    private int maxVideoSeconds;//最大视频时长
    /**
     * Built once per instance from the external storage root plus a fixed subfolder and a trailing
     * separator, so a file name can be appended directly.
     */
    private String storageDir = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;//存放文件

    private boolean pictureRequired;//图片是否是必填，默认非必填
    private int minPictures;//晒图数量
    private int maxPictures;//允许最多晒图数量
    /**
     * getItems returns this same list, so callers add and remove pictures in place, and there is
     * no setter.
     */
    private List<PicItem> items = new ArrayList<>();//图片集合
    private String hint;//提示文字
    private List<Integer> ids = new ArrayList<>();

    /**
     * Kept as a string, and setMode accepts any value without checks.
     */
    private String mode = "1";//模式

    public void setWordLimit(int wordLimit) {
        this.wordLimit = wordLimit;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPictureRequired(boolean pictureRequired) {
        this.pictureRequired = pictureRequired;
    }

    public boolean isPictureRequired() {
        return pictureRequired;
    }

    public int getWordLimit() {
        return wordLimit;
    }

    public void setMinPictures(int minPictures) {
        this.minPictures = minPictures;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMode() {
        return mode;
    }

    public void setMaxPictures(int maxPictures) {
        this.maxPictures = maxPictures;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContent() {
        return content;
    }


    public void setMaxVideoSeconds(int maxVideoSeconds) {
        this.maxVideoSeconds = maxVideoSeconds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PicItem> getItems() {
        return items;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFileName() {
        return fileName;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }


    public int getMaxVideoSeconds() {
        return maxVideoSeconds;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }


    private String videoPath;//本地视频路径
    private int videoWidth;
    private int videoHeight;
    private int videoDuration;//视频时长，毫秒
    private String channelId;//视频上传后的频道号
    private String channelWebId;
    private String fid;
    /**
     * Only the exact string 1 makes isAnonymous true; the default 0, null and any other value read
     * as not anonymous.
     */
    private String anonymous = "0";//是否匿名，1 匿名

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelWebId() {
        return channelWebId;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return "1".equals(anonymous);
    }
}

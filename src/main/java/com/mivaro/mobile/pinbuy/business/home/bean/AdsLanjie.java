/*
 * Holds one operations slot entry: ids, sort order, state, creation, start, end and modification
 * times as longs, and text fields. Only description, imgUrl and targetUrl have getters, so outside
 * code can read back just the picture, its link and its description; the other fields can be set
 * but not read through this class. HomeBean keeps one of these as adsLanjie and a list of them as
 * tagLogo, and each HomeBean.EnrollsBean can carry one as adLanjie.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

/**
 * 拦截广告（首页弹窗、列表插入的运营位）
 */
public class AdsLanjie {
    private int id;
    private int sort;
    private int state;
    /**
     * The time fields are longs, unlike the int times in HomeBean.FuncAdsBean, so they can hold
     * millisecond-scale values.
     */
    private long createTime;
    private long startTime;
    private long endTime;
    private long modifyTime;
    private String areaId;
    private String creator;
    private String description;
    private String imgUrl;
    private String lastModifier;
    private String tag;
    private String targetUrl;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLastModifier(String lastModifier) {
        this.lastModifier = lastModifier;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds one carousel image address and the link it opens, both set together.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 待评价页顶部轮播的一张活动图和它的链接
 */
public class AdInfo {
    public String imageUrl;
    public String jumpUrl;

    public AdInfo(String imageUrl, String jumpUrl) {
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }
}

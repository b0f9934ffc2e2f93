/*
 * Plain holder for a product video's order code, cover image and playback address.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

/**
 * 商品视频：封面、播放地址；orderCode "32" 为竖版视频
 */
public class VideoBean {
    public String orderCode;
    public String coverUrl;
    public String detailsUrl;
}

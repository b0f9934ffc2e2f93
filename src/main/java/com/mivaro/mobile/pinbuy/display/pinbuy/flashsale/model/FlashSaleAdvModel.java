/*
 * Plain holder for one advertising entry with its active time range, image, title and target link;
 * lists of these fill FlashSaleBannerModel.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleAdvModel {
    public long createTime;
    public String creator;
    public String id;
    public String lastModifier;
    public String modifyTime;
    public String state;

    public long startTime;
    public long endTime;
    public String areaId;
    public String sort;
    public String imgUrl;
    public String title;
    public String targetUrl;
    public String tag;
}

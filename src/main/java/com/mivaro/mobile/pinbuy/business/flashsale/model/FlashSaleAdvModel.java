/*
 * Plain data holder for one advertisement entry; FlashSaleBannerModel holds a list of these, with
 * start, end and creation times as longs.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleAdvModel {
    public String id;
    public String tag;
    public String title;
    public String imgUrl;
    public String targetUrl;
    public String sort;
    public String areaId;
    public long startTime;
    public long endTime;
    public String state;
    public long createTime;
    public String creator;
    public String modifyTime;
    public String lastModifier;
}

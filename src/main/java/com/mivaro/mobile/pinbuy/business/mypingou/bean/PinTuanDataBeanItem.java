/*
 * Public fields; groupEndTime is a long, unlike the other text fields.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 一个待成团的团：商品图、名称、团号和结束时间（毫秒）
 */
public class PinTuanDataBeanItem {
    public String groupId;
    public String itemName;
    public String imgUrl;
    public long groupEndTime;
}

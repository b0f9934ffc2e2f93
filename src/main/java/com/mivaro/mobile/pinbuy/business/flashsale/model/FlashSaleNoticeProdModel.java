/*
 * Row of type TYPE_NOTICE_PRODUCT for one subscribed product. Its start and end times are kept as
 * strings, while serverTime is a long.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;

public class FlashSaleNoticeProdModel implements IFlashSaleBase {

    public String partnumber;// 商品编号
    public String productName;// 商品名称
    public String productPrice;// 商品金额
    public String shopId;// 商品门店编号
    public String sendFlag;// 是否消息推送
    public String mobilePhone;// 手机号
    public String attractId;
    public String activityId;// 活动编号
    public String activityType; // 活动类型
    public String saleTime; //活动开始时间
    public String endTime; //活动结束时间
    public String custNum;// 会员编号
    public String tid;
    public String pbType;
    public PriceBean priceBean;
    public long serverTime;

    /**
     * Holds the nested activity record; null unless set.
     */
    public FlashSaleBatchActivityModel batchAct;

    @Override
    public int getType() {
        return TYPE_NOTICE_PRODUCT;
    }
}

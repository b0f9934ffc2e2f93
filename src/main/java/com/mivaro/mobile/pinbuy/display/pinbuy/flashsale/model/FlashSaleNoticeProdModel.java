/*
 * List row of type TYPE_NOTICE_PRODUCT for one product the user set a reminder on, holding its
 * activity and shop ids, sale and end times as strings, the full activity record in batchAct, and
 * a PriceBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;

public class FlashSaleNoticeProdModel implements IFlashSaleBase {
    public long serverTime;
    public String activityType;
    public String tid;
    public String activityId;
    public String sendFlag;
    public String partnumber;
    public String pbType;
    public String mobilePhone;
    public String shopId;
    public String saleTime;
    public String endTime;
    public String productName;
    public String productPrice;
    public String attractId;
    public String custNum;
    public FlashSaleBatchActivityModel batchAct;


    public PriceBean priceBean;
    @Override
    public int getType() {
        return TYPE_NOTICE_PRODUCT;
    }
}

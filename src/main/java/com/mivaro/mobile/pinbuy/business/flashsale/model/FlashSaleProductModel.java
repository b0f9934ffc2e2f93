/*
 * Row of type TYPE_PRODUCT for one flash-sale item. It has activity and preheat windows as long
 * times, a price as a string plus a PriceBean, and a nested sell count and notice status.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;

public class FlashSaleProductModel implements IFlashSaleBase {

    public String categoryId;
    public String productCode;
    public String venderCode;
    public String enrollId;
    public String actId;
    public String itemName;
    public String itemDesc;
    public String memberNum;
    public String price;
    public String imgUrl;
    public long activityStartTime;
    public long activityEndTime;
    public long preheatStartTime;
    public long preheatEndTime;
    public String origin;
    public String actType;

    public String sort;
    public String cateId;
    public String auditStatus;
    public String flag;
    /*活动库存*/
    public int stock = -1;

    /**
     * 已售总量
     */
    public FlashSaleSellCountModel sellCount;

    /**
     * Defaults to 1 when the data does not set it.
     */
    public int minAmount = 1;
    public long serverTime;
    public PriceBean priceBean;
    public FlashSaleNoticeStatusModel noticeStatus;

    @Override
    public int getType() {
        return TYPE_PRODUCT;
    }
}

/*
 * List row of type TYPE_PRODUCT for one flash-sale item, holding its ids, preheat and activity
 * time ranges as longs, server time, sales count, reminder status and a PriceBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;

public class FlashSaleProductModel implements IFlashSaleBase {
    public String enrollId;
    public String categoryId;
    public String price;
    public String actType;
    public String flag;
    public String imgUrl;
    public String venderCode;
    public long activityStartTime;
    public String sort;
    public String auditStatus;
    public long serverTime;
    public long preheatEndTime;
    public long preheatStartTime;
    public String itemName;
    public String origin;
    public String actId;
    public String cateId;
    public String itemDesc;
    public String productCode;
    public String memberNum;
    public FlashSaleSellCountModel sellCount;
    public FlashSaleNoticeStatusModel noticeStatus;
    /**
     * Defaults to -1, which no non-negative stock count equals, when stock is never assigned.
     */
    public int stock = -1;
    /**
     * Defaults to 1 when no minimum is assigned.
     */
    public int minAmount = 1;
    public long activityEndTime;
    public PriceBean priceBean;
    @Override
    public int getType() {
        return TYPE_PRODUCT;
    }
}

/*
 * Data for one flash-sale screen: server time, time slots, banners, countdown, products and a
 * count, which FlashSalePage passes to its adapter.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

import java.util.List;

public class FlashSaleIndexModel {
    public long serverTime;
    public List<FlashSaleScenseModel> scenses;
    public FlashSaleBannerModel banners;
    public FlashSaleTimerModel countdownTimer;
    public List<FlashSaleProductModel> products;
    public int realCount;

}

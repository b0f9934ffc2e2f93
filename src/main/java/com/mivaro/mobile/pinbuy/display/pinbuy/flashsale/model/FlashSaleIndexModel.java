/*
 * Aggregate of everything one index page shows: products, a countdown timer, sessions, banners and
 * the server time; FlashSalePage hands it to its adapter via setData.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

import java.util.List;

public class FlashSaleIndexModel {
    public int realCount;
    public List<FlashSaleProductModel> products;
    public FlashSaleTimerModel countdownTimer;
    public List<FlashSaleScenseModel> scenses;
    public FlashSaleBannerModel banners;
    public long serverTime;
}

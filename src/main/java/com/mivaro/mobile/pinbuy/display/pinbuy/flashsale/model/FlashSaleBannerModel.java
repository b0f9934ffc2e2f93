/*
 * List row of type TYPE_BANNER that wraps a list of FlashSaleAdvModel entries set from outside.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

import java.util.List;

public class FlashSaleBannerModel implements IFlashSaleBase {
    private List<FlashSaleAdvModel> mBanners;

    @Override
    public int getType() {
        return TYPE_BANNER;
    }

    /**
     * Returns null until setBanners has been called; the list passed in is stored as given.
     */
    public List<FlashSaleAdvModel> getBanners() {
        return mBanners;
    }

    public void setBanners(List<FlashSaleAdvModel> banners) {
        mBanners = banners;
    }

}

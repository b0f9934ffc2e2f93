/*
 * Banner row of type TYPE_BANNER that wraps a list of advertisements; the list is null until
 * setBanners is called.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

import java.util.List;

public class FlashSaleBannerModel implements IFlashSaleBase {

    private List<FlashSaleAdvModel> mBanners;

    @Override
    public int getType() {
        return TYPE_BANNER;
    }

    public List<FlashSaleAdvModel> getBanners() {
        return mBanners;
    }

    public void setBanners(List<FlashSaleAdvModel> banners) {
        mBanners = banners;
    }
}

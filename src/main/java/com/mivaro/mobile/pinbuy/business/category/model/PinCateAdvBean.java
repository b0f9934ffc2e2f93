/*
 * Category list entry holding one advertisement bean; it reports type code 0, unlike titles (1)
 * and items (2).
 */
package com.mivaro.mobile.pinbuy.business.category.model;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

/**
 * 广告位信息
 */

public class PinCateAdvBean implements IPinCateItem{
    public HomeBean.AdsBean advBean;
    @Override
    public int getType() {
        return 0;
    }

}

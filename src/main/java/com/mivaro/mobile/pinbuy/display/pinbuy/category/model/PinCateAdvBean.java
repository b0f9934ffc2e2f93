/*
 * Category-list row that carries one ad; getType returns 0, where the title row returns 1.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.model;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

/**
 * 分类列表顶部的广告行
 */
public class PinCateAdvBean extends HomeBean.CategoriesBean {
    public HomeBean.AdsBean advBean;

    public int getType() {
        return 0;
    }
}

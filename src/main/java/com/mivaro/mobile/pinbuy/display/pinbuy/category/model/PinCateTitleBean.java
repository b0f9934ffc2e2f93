/*
 * Category-list row that carries only a heading name; getType returns 1, where the ad row returns
 * 0.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.model;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

/**
 * 分类列表中的标题行
 */
public class PinCateTitleBean extends HomeBean.CategoriesBean {
    public String cateName;

    public int getType() {
        return 1;
    }
}

/*
 * Category list entry holding a heading name; reports type code 1.
 */
package com.mivaro.mobile.pinbuy.business.category.model;

public class PinCateTitleBean implements IPinCateItem{
    public String cateName;
    @Override
    public int getType() {
        return 1;
    }
}

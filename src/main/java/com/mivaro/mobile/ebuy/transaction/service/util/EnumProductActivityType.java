/*
 * Maps product activity types to their string codes; getType returns the code.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

/**
 * 商品活动类型
 */
public enum EnumProductActivityType {
    /**
     * 固定套餐
     */
    FIXED_PACKAGE("12");

    private final String type;

    EnumProductActivityType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

/*
 * Keeps one item's current and first-seen price strings from JSON so that isPriceChanged can
 * compare them.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 商品价格信息 cmmdtyPriceInfos 的封装
 */
class CmmdtyPriceInfo extends Cart2BaseModel {
    /**
     * 预览商品价格
     */
    private String cmmdtyPrice;
    /**
     * 初次进入商品价格
     */
    private String earlyPrice;

    CmmdtyPriceInfo(JSONObject jsonObj) {
        cmmdtyPrice = getString(jsonObj, "cmmdtyPrice");
        earlyPrice = getString(jsonObj, "earlyPrice");
    }

    /**
     * The comparison is textual, so "10" and "10.00" count as a change.
     */
    boolean isPriceChanged() {
        return !cmmdtyPrice.equals(earlyPrice);
    }
}

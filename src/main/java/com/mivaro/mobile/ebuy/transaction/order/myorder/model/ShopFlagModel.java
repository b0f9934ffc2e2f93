/*
 * Renames the parent's vendor flags for the new order screens. Each name pair, such as
 * getOverseaFlag and getOverseasFlag or getSpecialFlag and getPartnerFlag, returns the same parent
 * flag.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 店铺标识：新订单页面读取的商家标识名称
 */
public class ShopFlagModel extends VendorFlagModel {

    public ShopFlagModel(JSONObject json) {
        super(json);
    }

    public String getOntimeFlag() {
        return getOnTimeFlag();
    }

    /** 生鲜店铺 */
    public String getFreshFlag() {
        return getSxFlag();
    }

    /** 海外购店铺 */
    public String getOverseaFlag() {
        return getHwgFlag();
    }

    public String getOverseasFlag() {
        return getHwgFlag();
    }

    /** 特色（合作）店铺 */
    public String getSpecialFlag() {
        return getMptmFlag();
    }

    public String getPartnerFlag() {
        return getMptmFlag();
    }

    /**
     * isSpecialShop and isValid both return the parent's needShow result, so they always agree.
     */
    public boolean isSpecialShop() {
        return needShow();
    }

    public boolean isValid() {
        return needShow();
    }
}

/*
 * Promotion page response in which each section is its own list: coupons, flash-sale activities
 * under one shared snatchTitle, large-picture products and ordinary products. PromotionProduct
 * serves both product lists and the goods nested in each PromotionSnatch. result and resultMsg
 * carry the request status beside the sections.
 */
package com.mivaro.mobile.cshop.cshop.model.goodspromotion;

import java.io.Serializable;
import java.util.List;

/**
 * 促销页数据：优惠券、限时抢购、大图商品与促销商品列表
 */
public class PromotionResult implements Serializable {

    private String result;
    private String resultMsg;
    private List<PromotionCoupon> couponList;
    private String snatchTitle;
    /**
     * All activities in this list share the single snatchTitle above.
     */
    private List<PromotionSnatch> snatchList;
    private List<PromotionProduct> picProductList;
    private List<PromotionProduct> productList;

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<PromotionCoupon> getCouponList() {
        return couponList;
    }

    public String getSnatchTitle() {
        return snatchTitle;
    }

    public List<PromotionSnatch> getSnatchList() {
        return snatchList;
    }

    public List<PromotionProduct> getPicProductList() {
        return picProductList;
    }

    public List<PromotionProduct> getProductList() {
        return productList;
    }
}

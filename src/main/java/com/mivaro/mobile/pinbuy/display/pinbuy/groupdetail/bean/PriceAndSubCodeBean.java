/*
 * Keeps the price list and subcode list of one product-detail result together.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean;

import java.util.List;

/**
 * 商品详情聚合价格和SubCode信息
 */

public class PriceAndSubCodeBean {
    public List<PriceBean> priceBeens;
    public List<SubCodeBean> subCodeBeens;
}

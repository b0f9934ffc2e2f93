/*
 * Pairs a cacheMinute string with a list of SaleInfoBean price entries.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class PriceSeekingSourceBean {

    public String cacheMinute;
    public List<SaleInfoBean> saleInfo;
}

/*
 * Response wrapper whose data list holds the package's items, one BundleInfos each.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

import java.util.List;

/**
 * 商品的优惠包
 */
public class BundleDataBean {
    public List<BundleInfos> data;
}

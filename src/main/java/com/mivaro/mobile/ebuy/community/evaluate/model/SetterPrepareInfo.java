/*
 * Serializable holder with public fields for one pending service review. The anonymous flag starts
 * false until it is set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * 一个待评价的推手服务：打开推手评价页时带上，也是待评价列表推手页的一行
 */
public class SetterPrepareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderId;
    public String orderItemId;
    /**
     * Separate from goodsCode below; setting one does not fill the other.
     */
    public String productCode;
    public String productName;
    /** 推手编号 */
    public String setterId;
    public String setterName;
    /** 是否匿名评价，匿名时不显示商品图 */
    public boolean anonymous;
    /** 商品图用的商品编码、供应商编码、商品类型和图片版本 */
    public String goodsCode;
    public String vendorCode;
    public String shopType;
    public String imageVersion;
}

/*
 * Serializable carrier of order, product and courier identifiers passed when opening the courier
 * home or rating page.
 */
package com.mivaro.mobile.bean.community;

import java.io.Serializable;

/**
 * 打开配送员主页或配送员评价页时带上的信息
 */
public class CourierPagePrepareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 订单号 */
    public String orderId;
    /** 订单行号 */
    public String orderItemId;
    /** 是否匿名评价 */
    public boolean anonymous;
    /** 配送员编号 */
    public String courierId;
    /** 配送员编码 */
    public String courierCode;
    /** 配送单号 */
    public String deliveryNo;
    /** 商品编码 */
    public String productCode;
    /** 供应商编码 */
    public String supplierCode;
    /** 商品类型 */
    public String productType;
    /** 商品图片版本 */
    public String imageVersion;

    /**
     * Sets only the order id, the order line id and the anonymous flag; the courier and product
     * fields stay null until assigned directly.
     */
    public CourierPagePrepareInfo(String orderId, String orderItemId, boolean anonymous) {
        this.orderId = orderId;
        this.orderItemId = orderItemId;
        this.anonymous = anonymous;
    }
}

/*
 * Serializable data holder for the order, product and merchant details sent to the customer
 * service page; every field is public and set directly, with no checks.
 */
package com.mivaro.mobile.customer.service.model;

import java.io.Serializable;

/**
 * 打开在线客服时带给客服的订单、商品与商家信息
 */
public class InformationParam implements Serializable {

    /**
     * A fixed id keeps serialized copies readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /** 是否第三方商家（非自营） */
    public boolean isShopVendor;

    public String vendorCode;

    public String supplierCode;

    public String vendorName;

    /** 进入客服的来源 */
    public String source;

    public String channelId;

    /** 商家的在线客服id */
    public String onlineServiceId;

    public String orderId;

    public String orderAmount;

    public String orderTime;

    public String orderStatus;

    public String cityName;

    public String productName;

    public String productCode;

    public String productImageUrl;

    /** 是否显示物流咨询 */
    public boolean showLogisticsChat;

    public String displayFlag;

    /** 客服业务 */
    public String serviceBusiness;
}

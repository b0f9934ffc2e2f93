/*
 * Serializable holder for the product fields that review and label requests need, filled through
 * setters. Several getters return the same field under different names, so a change to one field
 * shows up under all its names.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import java.io.Serializable;

/**
 * 评价商品：请求评价、标签时所需的商品信息
 */
public class ProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productCode;//商品编号
    private String productId;
    private String shopId;//店铺id
    private String shopCode;
    private String supplierCode;
    private String productName;
    private String goodsType;
    private String prdType;//general、style、package
    private String cuId;//cluster id
    private int selectPosition;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns productId, the same as getProductId.
     */
    public String getSnCode() {
        return productId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns shopId, the same as getShopId.
     */
    public String getCmmdtyCode() {
        return shopId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    /**
     * getTag, getPartNumber and getQueryType all return prdType, and there is no getter named
     * getPrdType.
     */
    public String getTag() {
        return prdType;
    }

    public String getPartNumber() {
        return prdType;
    }

    public String getQueryType() {
        return prdType;
    }

    public void setCuId(String cuId) {
        this.cuId = cuId;
    }

    /**
     * Returns cuId; there is no getCuId.
     */
    public String getClusterId() {
        return cuId;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}

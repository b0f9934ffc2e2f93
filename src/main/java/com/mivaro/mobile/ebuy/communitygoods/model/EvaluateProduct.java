/*
 * Mutable bundle describing the product whose reviews are shown: product, shop, sub-item, supplier
 * and goods-type codes, the product name, a tip label and the selected tab. It has no parsing or
 * checks; every value goes in through a setter and comes back unchanged through a getter. Because
 * it is Serializable, the whole bundle can be handed on as one object, as EvaListRequestParam
 * does.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;

/**
 * 评价商品
 */

public class EvaluateProduct implements Serializable {
    /**
     * A fixed serialization id keeps stored or passed instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Starts at -1 rather than 0, so an unset selection cannot be mistaken for the first tab;
     * setSelectPosition stores any value without range checks.
     */
    private int selectPosition = -1;//选中评价规的tab
    private String productCode;//商品编号
    private String shopId;//店铺id
    /**
     * Stored apart from shopId, so a caller can set the two independently.
     */
    private String faqShopCode;
    private String prdType;//子货品编号
    private String prdTypeVal;//子货品名称
    private String supplierCode;
    private String goodsType;
    private String productName;//商品名称
    private String cuId;

    private String labelName;//购物小贴士

    public String getCuId() {
        return cuId;
    }

    public String getFaqShopCode() {
        return faqShopCode;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getPrdType() {
        return prdType;
    }

    public String getPrdTypeVal() {
        return prdTypeVal;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setCuId(String cuId) {
        this.cuId = cuId;
    }

    public void setFaqShopCode(String faqShopCode) {
        this.faqShopCode = faqShopCode;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    public void setPrdTypeVal(String prdTypeVal) {
        this.prdTypeVal = prdTypeVal;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}

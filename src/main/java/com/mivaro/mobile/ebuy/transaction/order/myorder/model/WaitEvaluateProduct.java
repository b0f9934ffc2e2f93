/*
 * Parses one product awaiting review from JSON through the inherited getString helper and joins
 * its identifiers into an ad tag. All fields are set once in the constructor and only read
 * afterwards.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class WaitEvaluateProduct extends MyOrderBaseModel {


    private String shopId;
    private String commodityCode;
    private String commodityName;
    private String omsOrderId; //订单号
    private String omsOrderItemId; //订单itemid
    private String sourceOrderId;//商品在金融订单里面的订单号
    private String sourceOrderitemId;//商品在金融订单里面的Itemid详情
    private String diamondNum; //钻石个数
    private String productImgUrl;//图片url

    public WaitEvaluateProduct(JSONObject json) {
        shopId = getString(json, "shopId");
        commodityCode = getString(json, "commodityCode");
        commodityName = getString(json, "commodityName");
        omsOrderId = getString(json, "omsOrderId");
        omsOrderItemId = getString(json, "omsOrderItemId");
        sourceOrderId = getString(json, "sourceOrderId");
        sourceOrderitemId = getString(json, "sourceOrderitemId");
        diamondNum = getString(json, "diamondNum");
        productImgUrl = getString(json, "productImgUrl");
    }

    public String getShopId() {
        return shopId;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public String getSourceOrderitemId() {
        return sourceOrderitemId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getDiamondNum() {
        return diamondNum;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    //广告标识，各字段以"_"拼接
    public String getAdId() {
        // Joins eight fields and a fixed "0" with "_" in this order: sourceOrderId,
        // sourceOrderitemId, omsOrderId, omsOrderItemId, commodityCode, 0, diamondNum, shopId,
        // commodityName. Example: S1, I1, O1, OI1, C1, diamond count 3, shop H2 and name Tea give
        // "S1_I1_O1_OI1_C1_0_3_H2_Tea".
        return sourceOrderId + "_" + sourceOrderitemId + "_" + omsOrderId + "_" + omsOrderItemId + "_" + commodityCode + "_0_" + diamondNum + "_" + shopId + "_" + commodityName;
    }
}

/*
 * Holds the payment breakdown of one order, read from a JSON object. The constructor copies each
 * amount and label as a string and wraps the optional shipping-charge detail. The getters return
 * these values unchanged.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class OrderDetailPayInfoModel {

    private String                      payMethod;                  //  支付方式
    private String                      orderAmt;                   //  订单总金额
    private String                      productAmt;                 //  商品总金额
    private String                      adjustAmt;                  //  调整金额
    private String                      jnbtAmt;
    private String                      shipChargeAmt;              //运费
    private String                      taxAmt;                     // 税金
    /**
     * Stored as sent: this class does not derive payAmt or orderAmt from the other amounts, so no
     * total is computed here.
     */
    private String                      payAmt;                     // 实际支付金额
    private OrderDetailCarriageModel    shipChargeDetail;           // 运费详情
    private String                      leaseFinalAmount;          //租赁最终应付金额
    private String                      leaseTotalAmount;          //应付服务费总计
    private String                      freightInsuranceAmt;       //运费险
    private String                      serveInsuranceAmt;         //服务险
    private String                      activityAmount;             //活动优惠金额
    private String                      activityDiscountText;      //活动优惠文案

    /**
     * payInfoJson must not be null. Amounts stay strings with no parsing or rounding. optString
     * gives the text of the JSON value, so a numeric 12.5 becomes "12.5", and a missing key gives
     * "". Callers must handle both before doing arithmetic.
     */
    public OrderDetailPayInfoModel(JSONObject payInfoJson) {
        payMethod = payInfoJson.optString("payMethod");
        orderAmt = payInfoJson.optString("orderAmt");
        productAmt = payInfoJson.optString("productAmt");
        adjustAmt = payInfoJson.optString("adjustAmt");
        jnbtAmt = payInfoJson.optString("jnbtAmt");
        shipChargeAmt = payInfoJson.optString("shipChargeAmt");
        taxAmt = payInfoJson.optString("taxAmt");
        payAmt = payInfoJson.optString("payAmt");

        // shipChargeDetail stays null when the key is missing or is not an object, whereas the
        // string fields here are never null.
        JSONObject carriageJson = payInfoJson.optJSONObject("shipChargeDetail");
        if (carriageJson != null) {
            shipChargeDetail = new OrderDetailCarriageModel(carriageJson);
        }
        this.leaseFinalAmount = payInfoJson.optString("leaseFinalAmount");
        this.leaseTotalAmount = payInfoJson.optString("leaseTotalAmount");
        this.freightInsuranceAmt =payInfoJson.optString("freightInsuranceAmt");
        this.serveInsuranceAmt = payInfoJson.optString("serveInsuranceAmt");
        this.activityAmount = payInfoJson.optString("activityAmount");
        this.activityDiscountText = payInfoJson.optString("activityDiscountText");
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getProductAmt() {
        return productAmt;
    }

    public String getAdjustAmt() {
        return adjustAmt;
    }

    public String getJnbtAmt() {
        return jnbtAmt;
    }

    public String getShipChargeAmt() {
        return shipChargeAmt;
    }

    public String getTaxAmt() {
        return taxAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public OrderDetailCarriageModel getShipChargeDetail() {
        return shipChargeDetail;
    }

    public String getLeaseFinalAmount() {
        return leaseFinalAmount;
    }

    public String getLeaseTotalAmount() {
        return leaseTotalAmount;
    }

    public String getFreightInsuranceAmt() {
        return freightInsuranceAmt;
    }

    public String getServeInsuranceAmt() {
        return serveInsuranceAmt;
    }

    public String getActivityAmount() {
        return activityAmount;
    }

    public String getActivityDiscountText() {
        return activityDiscountText;
    }
}

/*
 * Holds one product line inside a delivery package, copied field by field from a JSON object as
 * strings. DeliveryModel and LogisticsNewInfo build one per entry of an "itemList" array.
 * DeliveryModel.hasInstallInfo checks installFlag, and LogisticDetailModel collects partNumber and
 * omsItemId from these objects. Because every value stays a string, price, quantity and flags need
 * parsing or exact string comparison by the caller.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * class: 「配送包裹」中的商品信息model
 */
public class DeliveryDetailModel extends MyOrderBaseModel {

    private String itemId; // 订单子项ID
    /**
     * LogisticDetailModel.getOmsItemId returns this value from the first item of the new package.
     */
    private String omsItemId; // oms内部子项ID
    private String deliNumber;
    /**
     * Collected into underscore-joined codes and code lists by LogisticDetailModel.
     */
    private String partNumber; // 商品编码
    private String productName; // 商品名称
    /**
     * Price, tax and quantity are kept as received strings; no numeric conversion happens here.
     */
    private String price; // 商品价格
    private String tax;
    private String qty; // 商品数量
    private String fsFlag; // 	0:非分销商品, 1:分销商品
    private String itemType; // 商品类型
    private String productImgUrl;
    private String supplierCode;
    /**
     * DeliveryModel.hasInstallInfo treats only the exact string "1" as having installation.
     */
    private String installFlag;
    private String installType;
    private String installTime;
    private String installStatus;
    private String workerName;
    private String workerPhoneNo;
    private String hyFlag;

    /**
     * Accepts null because callers pass array elements that may not be readable as objects.
     */
    public DeliveryDetailModel(JSONObject json) {
        // With a null json every field stays null, so every getter returns null.
        if (json != null) {
            itemId = getString(json, "itemId");
            omsItemId = getString(json,"omsItemId");
            deliNumber = getString(json, "deliNumber");
            partNumber = getString(json, "partNumber");
            productName = getString(json, "productName");
            price = getString(json, "price");
            tax = getString(json, "tax");
            qty = getString(json, "qty");
            fsFlag = getString(json, "fsFlag");
            itemType = getString(json, "itemType");
            productImgUrl = getString(json, "productImgUrl");
            supplierCode = getString(json, "supplierCode");
            installFlag = getString(json, "installFlag");
            installType = getString(json, "installType");
            installTime = getString(json, "installTime");
            installStatus = getString(json, "installStatus");
            workerName = getString(json, "workerName");
            workerPhoneNo = getString(json, "workerPhoneNo");
            hyFlag = getString(json, "hyFlag");
        }
    }

    public String getItemId() {
        return itemId;
    }

    public String getOmsItemId() {
        return omsItemId;
    }

    public String getDeliNumber() {
        return deliNumber;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getTax() {
        return tax;
    }

    public String getQty() {
        return qty;
    }

    public String getFsFlag() {
        return fsFlag;
    }

    public String getItemType() {
        return itemType;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getInstallFlag() {
        return installFlag;
    }

    public String getInstallType() {
        return installType;
    }

    public String getInstallTime() {
        return installTime;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerPhoneNo() {
        return workerPhoneNo;
    }

    public String getHyFlag() {
        return hyFlag;
    }
}

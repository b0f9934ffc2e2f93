/*
 * Adds service flags and an invoice link to a vendor product that the parent parses from JSON, and
 * gives order-facing names to several parent getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 订单商品（订单列表与订单详情）
 */
public class OrderProductItemModel extends VendorProductModel {

    private ProductServiceModel serviceInfo;
    private String invoiceUrl;

    public OrderProductItemModel(JSONObject json) {
        super(json);
        // serviceInfo stays null when "itemFlag" is missing or is not an object, so callers must
        // check getServiceInfo for null.
        JSONObject itemFlagJson = json.optJSONObject("itemFlag");
        if (itemFlagJson != null) {
            serviceInfo = new ProductServiceModel(itemFlagJson);
        }
        // Empty string, not null, when the key is missing.
        invoiceUrl = json.optString("invoiceUrl");
    }

    public ProductServiceModel getServiceInfo() {
        return serviceInfo;
    }

    public String getItemId() {
        return getOmsItemId();
    }

    public String getProductCode() {
        return getPartNumber();
    }

    public String getDetailUrl() {
        return getCommonNameUrl();
    }

    public String getVendorCode() {
        return getSupplierCode();
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }
}

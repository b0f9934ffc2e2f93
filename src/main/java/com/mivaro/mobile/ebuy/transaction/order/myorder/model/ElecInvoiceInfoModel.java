/*
 * Holds one invoice's view password, code, number, description and link read from a JSON response.
 * It also holds a product name that the caller supplies separately.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class ElecInvoiceInfoModel {
    private String invoicePrintPwd;//发票查看KEY(查看联密码)
    private String invoiceCode;//发票代码
    private String invoiceNumber;//发票号码
    private String invoiceDesc;//发票描述
    private String invoiceBlueUrl;//发票链接
    private String productName;//商品名称

    /**
     * Only productName comes from an argument and is stored as given, so it can be null; the JSON
     * fields cannot, since optString returns empty strings for missing keys.
     */
    public ElecInvoiceInfoModel(JSONObject response, String productName) {
        invoicePrintPwd = response.optString("invoicePrintPwd");
        invoiceCode = response.optString("invoiceCode");
        invoiceNumber = response.optString("invoiceNumber");
        invoiceDesc = response.optString("invoiceDesc");
        invoiceBlueUrl = response.optString("invoiceBlueUrl");
        this.productName = productName;
    }

    public String getInvoicePrintPwd() {
        return invoicePrintPwd;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceDesc() {
        return invoiceDesc;
    }

    public String getInvoiceBlueUrl() {
        return invoiceBlueUrl;
    }

    public String getProductName() {
        return productName;
    }
}

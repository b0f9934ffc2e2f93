/*
 * Holds one invoice line read from a JSON object as five strings. Missing keys become empty
 * strings, and the getters return the values as stored.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class ElecInvoiceDetailModel {
    private String productName;
    private String invoiceCode;
    private String invoiceNo;
    private String invoiceContent;
    private String downloadUrl;

    /**
     * A null response throws at the first read. ElecInvoiceModel only passes non-null objects
     * here.
     */
    public ElecInvoiceDetailModel(JSONObject response) {
        productName = response.optString("productName");
        invoiceCode = response.optString("invoiceCode");
        invoiceNo = response.optString("invoiceNo");
        invoiceContent = response.optString("invoiceContent");
        downloadUrl = response.optString("downloadUrl");
    }

    public String getProductName() {
        return productName;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

/*
 * Parses an invoice result into a status string and a list of ElecInvoiceDetailModel lines. The
 * lines are built from the object elements of invoiceItemList, in array order.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElecInvoiceModel {
    private String invoiceStatus;//发票生成结果

    private List<ElecInvoiceDetailModel> invoiceItemList;

    public ElecInvoiceModel(JSONObject response) {
        invoiceStatus = response.optString("invoiceStatus");
        JSONArray invoiceJsonArray = response.optJSONArray("invoiceItemList");
        // The list stays null when the array is missing or empty. If every element is skipped as a
        // non-object, it ends up empty, so callers must handle both cases.
        if (null != invoiceJsonArray && invoiceJsonArray.length() > 0) {
            invoiceItemList = new ArrayList<ElecInvoiceDetailModel>();
            // The length is read once, before the loop; the array does not change while it is
            // parsed.
            int length = invoiceJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject invoiceJson = invoiceJsonArray.optJSONObject(i);
                if (null != invoiceJson) {
                    invoiceItemList.add(new ElecInvoiceDetailModel(invoiceJson));
                }
            }
        }
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public List<ElecInvoiceDetailModel> getInvoiceItemList() {
        return invoiceItemList;
    }
}

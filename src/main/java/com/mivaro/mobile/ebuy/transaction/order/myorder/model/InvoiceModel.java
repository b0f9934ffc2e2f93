/*
 * Invoice model parsed from JSON by its parent. Its getters only rename parent getters for the
 * invoice package number, the type code and the button of a given type.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

import org.json.JSONObject;

/**
 * 发票信息
 */
public class InvoiceModel extends InvoiceInfoModel {

    public InvoiceModel(JSONObject json) {
        super(json);
    }

    /** 发票包裹数，1时直接看发票物流详情 */
    public String getLogisticsType() {
        return getInvoicePkgNum();
    }

    public String getInvoiceType() {
        return getInvoiceTypeCode();
    }

    public CommBtnModel getButton(int type) {
        return getComBtnByType(type);
    }
}

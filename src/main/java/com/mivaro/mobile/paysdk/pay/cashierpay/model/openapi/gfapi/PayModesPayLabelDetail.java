/*
 * Describes one payment label in the cart recommendation: a default-checked string, the label
 * code, a main label object and that label's installment choices. It is not Parcelable itself.
 * When the cart bean carries it, it travels inside that bean's JSON string.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import java.util.ArrayList;

/**
 * 支付方式标签详情
 */
public class PayModesPayLabelDetail {

    private String defaultChecked;
    /**
     * Stored by reference and may be null or empty, so callers must check before iterating.
     */
    private ArrayList<PayModesInstallmentDetail> installmentDetails;
    private PayModesMainPayLabelInfo mainPayLabelInfo;
    private String payLabelCode;

    public String getDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(String defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public ArrayList<PayModesInstallmentDetail> getInstallmentDetails() {
        return installmentDetails;
    }

    public void setInstallmentDetails(ArrayList<PayModesInstallmentDetail> installmentDetails) {
        this.installmentDetails = installmentDetails;
    }

    public PayModesMainPayLabelInfo getMainPayLabelInfo() {
        return mainPayLabelInfo;
    }

    public void setMainPayLabelInfo(PayModesMainPayLabelInfo mainPayLabelInfo) {
        this.mainPayLabelInfo = mainPayLabelInfo;
    }

    public String getPayLabelCode() {
        return payLabelCode;
    }

    public void setPayLabelCode(String payLabelCode) {
        this.payLabelCode = payLabelCode;
    }
}

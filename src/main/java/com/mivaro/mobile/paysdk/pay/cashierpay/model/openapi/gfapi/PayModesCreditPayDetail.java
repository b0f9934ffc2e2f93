/*
 * Gathers the credit-pay details for a recommended payment option: the account state, two URL
 * strings and a list of installment choices. The URLs are plain strings and are never validated.
 * The installment list is stored by reference and may be null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import java.util.ArrayList;

/**
 * 任性付详情
 */
public class PayModesCreditPayDetail {

    private String accountState;
    private String eppCpayDescUrl;
    /**
     * The list elements are Parcelable through JSON, but this holder itself is not Parcelable.
     */
    private ArrayList<PayModesInstallmentDetail> installmentDetails;
    private String openUrl;

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getEppCpayDescUrl() {
        return eppCpayDescUrl;
    }

    public void setEppCpayDescUrl(String eppCpayDescUrl) {
        this.eppCpayDescUrl = eppCpayDescUrl;
    }

    public ArrayList<PayModesInstallmentDetail> getInstallmentDetails() {
        return installmentDetails;
    }

    public void setInstallmentDetails(ArrayList<PayModesInstallmentDetail> installmentDetails) {
        this.installmentDetails = installmentDetails;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}

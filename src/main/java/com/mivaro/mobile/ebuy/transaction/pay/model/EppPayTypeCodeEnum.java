/*
 * Lists payment-type codes as enum constants, each carrying the string code it stands for, which
 * getType returns.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

public enum EppPayTypeCodeEnum {

    DEBIT_QUICKPAYMENT("DEBIT_QUICKPAYMENT"),

    CREDIT_QUICKPAYMENT("CREDIT_QUICKPAYMENT"),

    DEBIT_ENTRUSTMENT("DEBIT_ENTRUSTMENT"),

    CREDIT_ENTRUSTMENT("CREDIT_ENTRUSTMENT"),

    EPP_BALANCE("EPP_BALANCE"),

    BOF_BALANCE("BOF_BALANCE"),

    EPP_CREDITPAYMENT("EPP_CREDITPAYMENT"),

    EPP_LOANPAYMENT("EPP_LOANPAYMENT"),

    /**
     * This is the only constant whose code differs from its name: the code is "EPP_TONGBAN", so
     * code that needs the string should call getType rather than name().
     */
    EPP_TONGBANPAYMENT("EPP_TONGBAN"),

    EPP_NONE("EPP_NONE"),

    EPP_RECOMMEND_CARD("EPP_RECOMMEND_CARD"),

    EPP_RECOMMEND_BOF("EPP_RECOMMEND_BOF"),

    EPP_RECOMMEND_CREDITPAYMENT("EPP_RECOMMEND_CREDITPAYMENT");

    private final String type;

    public String getType() {
        return type;
    }

    EppPayTypeCodeEnum(String type) {
        this.type = type;
    }

}

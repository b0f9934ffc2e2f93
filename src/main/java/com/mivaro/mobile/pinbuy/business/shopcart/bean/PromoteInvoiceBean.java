/*
 * Read-only holder of thirteen private string fields with getters; the class itself has no setters
 * or constructor that fill them.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * A company's VAT invoice details, as queried and as sent back by UpdateAddValueTaxInfoTask.
 */
public class PromoteInvoiceBean implements Serializable {

    /**
     * Each field defaults to null when the source lacks it, and its getter then returns null.
     */
    private String orgName;
    private String certNo;
    /**
     * Registration phone and address are kept apart from the state-to-detail address fields below.
     */
    private String registerTelephone;
    private String registerDetailAddress;
    /**
     * Bank account and bank name are kept as text.
     */
    private String bankDepositAcnt;
    private String cntctPointName;
    private String mobileNum1;
    private String bankName;
    /**
     * state, city, street, town and detailAddress together form a second address, distinct from
     * registerDetailAddress.
     */
    private String state;
    private String city;
    private String street;
    private String town;
    private String detailAddress;

    /**
     * Getters return the stored values as they are, with no trimming or defaults.
     */
    public String getOrgName() {
        return orgName;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getRegisterTelephone() {
        return registerTelephone;
    }

    public String getRegisterDetailAddress() {
        return registerDetailAddress;
    }

    public String getBankDepositAcnt() {
        return bankDepositAcnt;
    }

    public String getCntctPointName() {
        return cntctPointName;
    }

    public String getMobileNum1() {
        return mobileNum1;
    }

    public String getBankName() {
        return bankName;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getTown() {
        return town;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}

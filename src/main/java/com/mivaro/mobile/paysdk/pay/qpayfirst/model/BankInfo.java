/*
 * Plain bean for a bank's icon URL, name and limits, with getters and setters only.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

/**
 * 银行信息：名称、图标和限额（单位分）
 */
public class BankInfo {

    private String bankIconUrl;
    private String bankRescName;
    /**
     * Both limits are held as text, so callers must parse them before comparing or adding amounts.
     */
    private String dayLimit;
    private String singleLimit;

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public String getBankRescName() {
        return bankRescName;
    }

    public void setBankRescName(String bankRescName) {
        this.bankRescName = bankRescName;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }
}

/*
 * Plain holder of an account's number, nickname, user account and activation flag, with one getter
 * and setter per field and no checks.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 易付宝账户信息
 */
public class AccountInfoBean {

    private String accountNo;
    private String nickName;
    private String userAccount;
    /**
     * Defaults to false when never set.
     */
    private boolean isActivate;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public boolean isIsActivate() {
        return isActivate;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }
}

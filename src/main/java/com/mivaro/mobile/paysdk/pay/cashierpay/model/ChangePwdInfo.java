/*
 * Holds one text flag, ifChangePwd, stored and returned as a String with no parsing or default.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 支付密码修改引导信息，ifChangePwd 为 "0" 时需引导修改
 */
public class ChangePwdInfo {

    private String ifChangePwd;

    public String getIfChangePwd() {
        return ifChangePwd;
    }

    public void setIfChangePwd(String ifChangePwd) {
        this.ifChangePwd = ifChangePwd;
    }
}

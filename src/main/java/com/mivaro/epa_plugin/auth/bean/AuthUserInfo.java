/*
 * Plain holder of three public string fields, filled by callers, with no parsing.
 */
package com.mivaro.epa_plugin.auth.bean;

/**
 * 开通快捷支付时上送的持卡人证件信息
 */
public class AuthUserInfo {

    public String productCode;
    public String certNo;
    public String cardName;
}

/*
 * Read and write view of the wallet user profile obtained after the random-number exchange.
 * Callers use it to read account and identity fields and to update identity, mobile, real-name and
 * password states locally.
 */
package com.mivaro.mobile.epa.exchangerandomnum.connector;

/**
 * 换取随机数后得到的钱包用户信息
 */
public interface ExchangeRmdNumInterface {

    String getAccountNo();

    String getCustNo();

    String getLogonId();

    String getUserName();

    void setUserName(String userName);

    String getUserIconURL();

    String getIdNo();

    void setIdNo(String idNo);

    String getIdType();

    void setIdType(String idType);

    String getBindMobile();

    void setBindMobile(String bindMobile);

    /**
     * True when a non-empty bound mobile number is held, independent of any separate flag.
     */
    boolean isBindMobile();

    boolean isAuthStatus();

    void setAuthStatus(boolean authStatus);

    /**
     * 实名等级: 01 未实名, 02 已实名, 03 高级实名
     */
    String getAuthFlagSimple();

    void setAuthFlagSimple(String authFlagSimple);

    boolean getPayPwdStatus();

    void setPayPwdStatus(boolean payPwdStatus);

    /**
     * 是否设置了支付密码: "1" 是, "0" 否
     */
    String getHasPayPwd();

    String getSimplepwdStatus();

    void setSimplepwdStatus(String simplepwdStatus);

    void setSimplepwdLock(boolean simplepwdLock);

    /**
     * 实名, 手机号, 支付密码都已齐全
     */
    boolean isUserInfoFull();

    void setUserInfoFull(boolean userInfoFull);
}

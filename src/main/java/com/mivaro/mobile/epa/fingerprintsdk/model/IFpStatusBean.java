/*
 * Read-only view of a fingerprint-pay status reply, with each value as a string.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

/**
 * 指纹支付状态
 */
public interface IFpStatusBean {

    String getFtrSwitchStatus();

    String getIsOpen();

    String getToken();

    String getLastUpdateTime();

    String getResponseCode();
}

/*
 * Apps that can host the cashier; SNEG is the only constant.
 */
package com.mivaro.mobile.paysdk.pay.config;

/**
 * 接入收银台的应用
 */
public enum AccessApp {
    SNEG
}

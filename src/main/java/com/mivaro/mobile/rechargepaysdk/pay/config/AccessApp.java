/*
 * Lists the apps that can embed the recharge cashier; SNEG is the only value.
 */
package com.mivaro.mobile.rechargepaysdk.pay.config;

/**
 * 接入的应用
 */
public enum AccessApp {
    SNEG
}

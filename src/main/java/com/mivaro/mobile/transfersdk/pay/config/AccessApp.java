/*
 * Lists the apps that can embed the transfer cashier; SNEG is the only value.
 */
package com.mivaro.mobile.transfersdk.pay.config;

/**
 * 接入的应用
 */
public enum AccessApp {
    SNEG
}

package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The page that asks for coupon states.
 */
public enum QueryECStatusPage {
}

package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The order systems a cart version is asked for: order fulfilment (OFS), cart (CCF) and cart
 * payment (CPF).
 */
public enum TSSystemProperty {
    OFS, CCF, CPF
}

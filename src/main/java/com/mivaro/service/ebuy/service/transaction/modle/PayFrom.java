package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Where a payment was started.
 */
public enum PayFrom {
    DEFAULT, CART2, CART3, ORDER, ORDER_DETAIL, MYEBUY, WAP, PINGO, PAY_COMPLETE;

    /**
     * The value of this name (case ignored); DEFAULT for an unknown or missing one.
     */
    public static PayFrom get(String name) {
        if (name != null) {
            for (PayFrom from : values()) {
                if (from.name().equalsIgnoreCase(name)) {
                    return from;
                }
            }
        }
        return DEFAULT;
    }
}

package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told the result of buying at once: on success the id of the cart made for it, on failure the
 * error. Returns whether the caller has handled the result itself.
 */
public interface QuickBuyCallback {

    boolean result(boolean success, String cartId, ErrorInfo errorInfo);
}

package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told the result of adding to the cart: on success the cart's total quantity (or the message the
 * call answers), on failure the error. Returns whether the caller has handled the result itself.
 */
public interface AddCartCallback {

    boolean result(boolean success, String msg, ErrorInfo errorInfo);
}

package com.mivaro.mobile.epa.paymentcode.collectmoney.util;

/**
 * Result of a collect-money request, on the main thread.
 */
public interface QueryCallback<T> {

    void onSuccess(T result);

    void onFail(String code, String msg);
}

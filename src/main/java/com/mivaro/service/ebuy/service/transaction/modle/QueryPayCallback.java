package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told which ways of paying an order allows.
 */
public interface QueryPayCallback {

    void onQuerySuccess(QueryPayResult result);

    void onQueryFail();
}

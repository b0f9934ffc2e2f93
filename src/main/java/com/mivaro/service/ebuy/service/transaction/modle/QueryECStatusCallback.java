package com.mivaro.service.ebuy.service.transaction.modle;

import java.util.List;

/**
 * Told the states of the coupon activities asked for; null when the query failed.
 */
public interface QueryECStatusCallback {

    void result(boolean success, List<EbuyCouponStatus> statuses);
}

/*
 * Forwards delivery-address queries and selection from the service layer to the shopcart2
 * implementation and adds no logic of its own.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.service.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.TransactionService.QueryDeliveryListCallback;

/**
 * 购物车2 服务实现类：收货地址的查询和选择交给shopcart2的Cart2Service
 */
public final class Cart2Service extends TransactionServiceImpl {

    /**
     * Fully qualified because the target class has the same simple name as this one; one instance
     * serves every call on this service.
     */
    private final com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service cart2 =
            new com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service();

    @Override
    public void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback) {
        cart2.queryDeliveryList(activity, callback);
    }

    @Override
    public void selectDelivery(Activity activity, int index, Bundle params) {
        cart2.selectDelivery(activity, index, params);
    }
}

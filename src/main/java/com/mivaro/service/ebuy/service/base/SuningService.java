/*
 * Extends ManagedService with string key constants only; it declares no methods of its own.
 */
package com.mivaro.service.ebuy.service.base;

import com.mivaro.mobile.c.ManagedService;

public interface SuningService extends ManagedService {
    /**
     * Interface fields are implicitly public, static and final.
     */
    String USER = "user";
    String LOCATION = "location";
    String DEVICE_INFO = "device_info";
    String SHOP_CART = "shop_cart";
    String SALE = "SALE";
    String NET_CONNECT = "net_connect";
}

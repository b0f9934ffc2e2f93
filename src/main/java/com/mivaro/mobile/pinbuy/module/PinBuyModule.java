/*
 * Registers PinBuyRouter with the page-router registry, so route requests for this module reach
 * the shopping cart.
 */
package com.mivaro.mobile.pinbuy.module;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.PageRouterRegistry;

/**
 * 拼购模块
 */

public class PinBuyModule extends BaseModule {
    @Override
    protected void registerRouter(PageRouterRegistry registry) {
        registry.register(this, new PinBuyRouter());
    }
}

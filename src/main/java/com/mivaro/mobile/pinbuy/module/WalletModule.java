/*
 * Registers WalletRouter with the page-router registry, so wallet route requests launch the wallet
 * plug-in.
 */
package com.mivaro.mobile.pinbuy.module;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.PageRouterRegistry;

/**
 * 钱包模块
 *
 */

public class WalletModule extends BaseModule {

    @Override
    protected void registerRouter(PageRouterRegistry iPageRouterRegistry) {
        iPageRouterRegistry.register(this, new WalletRouter());
    }

}

/*
 * Registers EbuyPageRouter with the module manager, so that router resolves this module's page
 * routes.
 */
package com.mivaro.mobile.pinbuy.host;

import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;

/**
 * 零售和拼购的Module
 */
public class ModuleEbuy extends Module {

    @Override
    protected void registerRouter(ModuleManager manager) {
        manager.registerPageRouter(this, new EbuyPageRouter());
    }
}

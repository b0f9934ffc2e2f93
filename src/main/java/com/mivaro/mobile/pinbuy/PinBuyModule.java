/*
 * Registers PinBuyRouter as this module's page router when the module manager asks modules for
 * their routes.
 */
package com.mivaro.mobile.pinbuy;

import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;

/**
 * 拼购module
 */

public class PinBuyModule extends Module{
    @Override
    protected void registerRouter(ModuleManager manager) {
        manager.registerPageRouter(this, new PinBuyRouter());
    }
}

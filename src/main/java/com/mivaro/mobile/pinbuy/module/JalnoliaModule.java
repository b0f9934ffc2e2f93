/*
 * Module whose one hook, registerRouter, gives the module manager a new JalnoliaRouter each time
 * it is called.
 */
package com.mivaro.mobile.pinbuy.module;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

/**
 * Registers JalnoliaRouter as this module's page router.
 */
public class JalnoliaModule extends BaseModule {

    @Override
    protected void registerRouter(ModuleManager moduleManager) {
        moduleManager.registerPageRouter(this, new JalnoliaRouter());
    }

}

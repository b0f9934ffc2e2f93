/*
 * Plugs CommodityPageRouter into the module manager and looks up its own registered instance by
 * class name.
 */
package com.mivaro.mobile.pinbuy.module;

import com.mivaro.mobile.module.ModuleManager;

public class CommodityModule extends com.mivaro.mobile.module.Module {

    /**
     * Looks up the module under the key "CommodityModule" and casts the result.
     */
    public static CommodityModule getInstance() {
        return (CommodityModule) getModule(CommodityModule.class.getSimpleName());
    }

    @Override
    protected void registerRouter(ModuleManager moduleManager) {
        moduleManager.registerPageRouter(this, new CommodityPageRouter());
    }

}

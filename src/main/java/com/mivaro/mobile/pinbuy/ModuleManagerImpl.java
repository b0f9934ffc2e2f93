/*
 * Supplies the app's feature modules to the base ModuleManager, pairing each module with a fixed
 * integer id inside the registerModule hook.
 */
package com.mivaro.mobile.pinbuy;

import android.app.Application;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.barcode.BarcodeModule;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.member.MemberModule;
import com.mivaro.mobile.ebuy.transaction.module.TransactionModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pinbuy.host.ModuleEbuy;
import com.mivaro.mobile.pinbuy.module.CommodityModule;
import com.mivaro.mobile.pinbuy.module.JalnoliaModule;
import com.mivaro.mobile.pinbuy.module.WalletModule;
import com.mivaro.mobile.ucwv.WebViewModule;

public class ModuleManagerImpl extends ModuleManager {

    protected ModuleManagerImpl(Application application) {
        super(application);
    }

    @Override
    protected void registerModule() {
        // Registration order does not follow id order. For example, AppBootstrap under id 34 is
        // registered last, after PinBuyModule under id 39.
        registerModule(10, new ModuleEbuy());
        registerModule(23, new WalletModule());
        registerModule(24, new JalnoliaModule());
        registerModule(11, new WebViewModule());
        registerModule(25, new CommodityModule());
        registerModule(27, new TransactionModule());
        registerModule(28, new MemberModule());
        registerModule(30, new ModuleCommunity());
        registerModule(33, new BarcodeModule());
        // Registers the pin-buy feature module, whose router handles page types such as 390009 and
        // 390010.
        registerModule(39, new PinBuyModule());
        registerModule(34, new AppBootstrap());
    }
}

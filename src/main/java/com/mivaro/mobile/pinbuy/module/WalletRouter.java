package com.mivaro.mobile.pinbuy.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.pageroute.BasePageRouter;

/**
 * 钱包路由
 *
 */

public class WalletRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int routerType, int targetType, Bundle bundle) {
        boolean result = false;
        DLIntent intent = new DLIntent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (targetType) {
            case 230001:
                if (bundle != null) {
                    // adId is passed to the plugin as PayCode. It also remains in the extras
                    // copied above.
                    intent.putExtra("PayCode", bundle.getString("adId"));
                }
                intent.setPluginPackage("com.mivaro.epa_plugin");
                intent.setPluginClass("com.mivaro.epa_plugin.router.NewRoutingActivity");
                result = true;
                break;

        }
        // The plugin is launched only when the switch has set a plugin class.
        if (intent.getPluginClass()!=null) {
            launchPlugin2(context, intent, "libcom_suning_ebuy_wallet.apk");
        }
        return result;
    }

    public void launchPlugin2(Context context, DLIntent intent, String path) {
        // route has usually already added this flag. Flags are OR-ed, so adding it again has no
        // effect, and direct callers of this method still get it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DLPluginManager.getInstance(context).launchPlugin(context, intent, path);
    }
}

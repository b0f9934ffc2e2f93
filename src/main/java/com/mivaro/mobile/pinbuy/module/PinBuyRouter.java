/*
 * Routes page requests to this module's screens. The only handled target type, 390001, opens the
 * shopping cart; any other type returns false and starts nothing. Extras from the incoming bundle
 * go onto the intent, and an "adId" extra can supply source tags the caller did not set.
 */
package com.mivaro.mobile.pinbuy.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.ShopCartActivity;

/**
 * 拼购路由
 */

public class PinBuyRouter extends BasePageRouter {


    @Override
    public boolean route(Context context, int routerType, int targetType, Bundle bundle) {
        boolean result = false;
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (targetType) {
            case 390001:
                startShopCart(context,intent);
                result = true;
                break;
        }
        return result;
    }

    /**
     * 进入购物车
     */
    private void startShopCart(Context context, Intent intent) {

        // Null when route got no bundle, which skips the source-tag step.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // 从adId中拆分出firstfrom和secondaryfrom
            String adId = intent.getStringExtra("adId");
            String[] splitParam = splitParam(adId);
            if (splitParam != null) {
                int length = splitParam.length;
                // Values the caller set explicitly win. For example, if splitParam yields
                // {"a","b"} and the bundle already has "firstfrom", only "secondaryfrom" = "b" is
                // added; a one-element result can set only "firstfrom".
                if (!bundle.containsKey("firstfrom") && length > 0) {
                    intent.putExtra("firstfrom", splitParam[0]);
                }
                if (!bundle.containsKey("secondaryfrom") && length > 1) {
                    intent.putExtra("secondaryfrom", splitParam[1]);

                }
            }

        }
        intent.setClass(context, ShopCartActivity.class);
        context.startActivity(intent);
    }
}

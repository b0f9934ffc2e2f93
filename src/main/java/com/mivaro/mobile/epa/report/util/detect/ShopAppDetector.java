/*
 * Checks whether the shop app package is installed by asking PackageManager for its package info.
 */
package com.mivaro.mobile.epa.report.util.detect;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 是否装了商城应用
 */
public class ShopAppDetector {

    private static final String SHOP_PACKAGE = "com.mivaro.mobile.ebuy";

    public static boolean check(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SHOP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

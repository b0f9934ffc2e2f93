/*
 * Holds the package name and full activity class name used to locate the Cart4 plugin screen.
 */
package com.mivaro.mobile.ebuy.transaction.pay.configs;

public class TSPayConstants {
    /**
     * Cart4插件包及类
     */
    public static final String CART4_PLUGIN_PAKAGENAME = "com.mivaro.mobile.ebuy.transaction.cart4";
    public static final String CART4_PLUGIN_CLASSENAME = "com.mivaro.mobile.ebuy.transaction.cart4.Cart4NewActivity";
}

/*
 * Reports the shop weex switch by returning WeexSupport.isDisabled() unchanged, so the shop
 * follows the app-wide setting.
 */
package com.mivaro.mobile.cshop.util;

import com.mivaro.mobile.util.WeexSupport;

/**
 * 店铺weex开关：开启时店铺页面不用weex，走H5。读应用的weex开关(系统属性 pinbuy.weex.disabled)
 */
public class CShopConfig {

    public static boolean isEnabled() {
        return WeexSupport.isDisabled();
    }
}

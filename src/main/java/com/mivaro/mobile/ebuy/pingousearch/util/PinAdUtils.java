/*
 * Opens a product's ad page by building an ad URL from the product's flags and ids and passing it
 * to the app's home forwarding, and it also supplies a fixed default ad URL.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchProductModel;

/**
 * 广告
 */
public class PinAdUtils {

    /**
     * 打开商品广告
     *
     */
    public static void openProductAd(PinSearchProductModel product) {
        if (product != null) {
            // LPG is checked first, so a product with both flags set to "1" opens the 1214 ad;
            // with neither flag, or a null product, nothing happens.
            if ("1".equals(product.LPG)) {
                // The ad id is vendor and part number joined by an underscore, e.g. vendor V1 and
                // part P9 give adId=V1_P9.
                String url = "http://m.shop.example" + "?adTypeCode=1214" + "&adId="
                        + product.vendor + "_" + product.partnumber;
                AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), url);
            } else if ("1".equals(product.LLPG)) {
                String url = "http://m.shop.example" + "?adTypeCode=1165" + "&adId="
                        + product.lpg_activeId;
                AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), url);
            }
        }
    }

    /**
     * 获取默认商品广告url
     * 
     */
    public static String getDefaultAdUrl() {
        return "https://m.shop.example/?adTypeCode=1139&adId=1";
    }
}

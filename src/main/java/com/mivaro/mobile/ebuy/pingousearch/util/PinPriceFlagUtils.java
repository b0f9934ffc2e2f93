/*
 * Puts the localized price-flag string in front of a price, and returns "" for a null or empty
 * price.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.search.R;

public class PinPriceFlagUtils {

    public static String buildPriceFlag(String price) {
        String priceFlag = "";
        if (!TextUtils.isEmpty(price)) {
            StringBuffer priceFlagBuf = new StringBuffer();
            priceFlagBuf.append(ResourceUtils.getStringById(R.string.act_search_price_flag))
                    .append(price);
            priceFlag = priceFlagBuf.toString();
        }
        return priceFlag;
    }
    
}

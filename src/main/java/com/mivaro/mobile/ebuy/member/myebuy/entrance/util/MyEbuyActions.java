/*
 * Holds shared constants for the member area entrance: page identifiers, two authentication result
 * codes, two web page addresses built on base URLs, and a signing key.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import com.mivaro.service.ebuy.config.SuningUrl;

public interface MyEbuyActions {
    public static final String PAGE_MYEBUY_LAYER_THIRD = "null/null";
    public static final String PAGE_ID_MYEBUY = "10009";

    public static final int REQUEST_WX_AUTHEN_SUCCESS = 4;
    public static final int REQUEST_WX_AUTHEN_FAIL = 5;
    /**
     * Each address appends a path without a leading slash to a base URL constant, so that base
     * must end with a slash.
     */
    public static final String returnGoodsWap = SuningUrl.ASSSS_SUNING_COM + "assss-web/wap/servicefusion/goReturnChangeList_1.do";
    public static final String eppWap = SuningUrl.MPAY_SUNING_COM_HTTPS + "epp-m/show/userPay.htm";

    /**
     * 签名
     */
    public static final String MD5_KEY = "YOUR_MD5_SIGN_KEY";
}

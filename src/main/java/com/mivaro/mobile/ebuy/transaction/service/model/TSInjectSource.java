/*
 * Source tags, with UNKNOWN as the fallback for get.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

public enum TSInjectSource {
     COUPON,CART1,CART2,PAY,ORDER,COMMODITY,ROB,HWG,SXY,CSTORE,WEEX,F_BRAND,Q_AND_A,LLVIDEO,COMMUNITY, CHAT, UNKNOWN;

    public static TSInjectSource get(TSInjectSource sourceValue)
    {
        for (TSInjectSource typeEnum : TSInjectSource.values())
        {
            if (typeEnum == sourceValue)
            {
                return typeEnum;
            }
        }
        // Every non-null argument matches itself in values(), so only null ever reaches UNKNOWN
        // here.
        return UNKNOWN;
    }
}

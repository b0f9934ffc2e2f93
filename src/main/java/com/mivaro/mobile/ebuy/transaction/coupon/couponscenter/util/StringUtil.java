/*
 * Resolves a string resource id to text through the application's shared resources, so callers
 * need no Context.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

public class StringUtil {

    public static String getString(int resId){
        return TransactionApplication.getApplication().getResources().getString(resId);
    }
}

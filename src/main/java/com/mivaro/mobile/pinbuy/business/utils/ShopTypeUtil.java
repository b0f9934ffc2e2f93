/*
 * Returns true when a vendor code is null, empty, or the fixed ten-zero code, and false for any
 * other code.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.text.TextUtils;

public class ShopTypeUtil {

  public static boolean isSuningSelf(String vendorCode){
    return  TextUtils.isEmpty(vendorCode) || "0000000000".equals(vendorCode);
  }


}

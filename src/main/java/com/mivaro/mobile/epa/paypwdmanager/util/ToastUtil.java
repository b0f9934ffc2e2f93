/*
 * Passes a toast message to the kits ToastUtil.
 */
package com.mivaro.mobile.epa.paypwdmanager.util;

public class ToastUtil {

    public static void show(String msg) {
        com.mivaro.mobile.epa.kits.utils.ToastUtil.showMessage(msg);
    }
}

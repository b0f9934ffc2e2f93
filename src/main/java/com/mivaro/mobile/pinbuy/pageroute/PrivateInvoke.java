/*
 * Callback holding a deferred page start that pageSkipPrivate runs after login.
 */
package com.mivaro.mobile.pinbuy.pageroute;

import android.content.Intent;

public interface PrivateInvoke {
    /*
     * 跳转指定页面
     */
    public void invoke(Intent mIntent);

}

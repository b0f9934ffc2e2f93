/*
 * Swallows long presses on the recharge web page.
 */
package com.mivaro.mobile.rechargepaysdk.pay.wap;

import android.view.View;

/**
 * 网页长按不弹出系统菜单
 */
class WapLongClickListener implements View.OnLongClickListener {

    WapLongClickListener(TransferWapViewActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as consumed, so no default handling follows.
        return true;
    }
}

/*
 * Confirmation popup for closing large-amount payment: passes two fixed texts and the caller's
 * click listener to BankcardPopup.
 */
package com.mivaro.mobile.epa.bankcard.view.popup;

import android.app.Activity;
import android.view.View;

/**
 * 关闭大额支付
 */
public class LargeUnbindPopup extends BankcardPopup {

    public LargeUnbindPopup(Activity activity, View.OnClickListener listener) {
        super(activity, "关闭后，该卡将不能使用大额支付", "关闭大额支付", listener);
    }
}

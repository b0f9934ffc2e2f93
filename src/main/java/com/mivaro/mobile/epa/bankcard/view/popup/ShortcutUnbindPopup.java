/*
 * Confirmation popup for closing shortcut payment: passes two fixed texts and the caller's click
 * listener to BankcardPopup.
 */
package com.mivaro.mobile.epa.bankcard.view.popup;

import android.app.Activity;
import android.view.View;

/**
 * 关闭快捷支付
 */
public class ShortcutUnbindPopup extends BankcardPopup {

    public ShortcutUnbindPopup(Activity activity, View.OnClickListener listener) {
        super(activity, "关闭后，该卡将不能使用快捷支付", "关闭快捷支付", listener);
    }
}

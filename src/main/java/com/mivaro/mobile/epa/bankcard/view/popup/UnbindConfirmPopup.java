/*
 * Confirmation popup for deleting a bank card: passes two fixed texts and the caller's click
 * listener, unchanged, to BankcardPopup.
 */
package com.mivaro.mobile.epa.bankcard.view.popup;

import android.app.Activity;
import android.view.View;

/**
 * 管理：删除银行卡（同时关闭快捷支付与大额支付）
 */
public class UnbindConfirmPopup extends BankcardPopup {

    public UnbindConfirmPopup(Activity activity, View.OnClickListener listener) {
        super(activity, "删除银行卡后，该卡的快捷支付与大额支付将一并关闭", "删除银行卡", listener);
    }
}

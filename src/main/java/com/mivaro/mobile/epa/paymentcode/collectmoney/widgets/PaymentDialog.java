package com.mivaro.mobile.epa.paymentcode.collectmoney.widgets;

import android.app.DialogFragment;

/**
 * 收款页的等待框; 页面只负责关闭它
 */
public class PaymentDialog extends DialogFragment {
}

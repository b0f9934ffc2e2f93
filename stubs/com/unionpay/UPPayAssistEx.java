// Stand-in for the outside bank card payment SDK: there is no payment channel here, so no payment screen starts and the order stays unpaid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    public static final int PAY_NOT_AVAILABLE = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PAY_NOT_AVAILABLE;
    }
}

// Stand-in for the outside wallet credit card repayment module: the module is not in this app, so its entry opens nothing.
package com.mivaro.mobile.epa.creditcard.proxy;

import android.app.Activity;
import android.os.Bundle;

public class CreditCardRepaymentProxy {

    public static void goRepaymentEntry(Activity activity, Bundle bundle) {
    }
}

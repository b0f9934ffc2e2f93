/*
 * Stand-in: the cashier's own sign-in screen (account and SMS login tabs) is not part of this app.
 * Sign-in goes through the host app, so this screen ends the cashier asking the caller to log in.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.view;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class SdkLoginTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
    }
}

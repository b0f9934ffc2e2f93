/*
 * Hosts the quick-pay guide fragment after a payment has gone through, forwarding the intent's
 * extras as its arguments. Back exits the SDK with a success result.
 */
package com.mivaro.mobile.paysdk.pay.password.flashingpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 支付成功后引导开通闪付
 */
public class FlashingPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created only when there is no saved state, so a restored activity keeps
        // its restored fragment instead of adding a second one.
        if (savedInstanceState == null) {
            JotPayFragment fragment = new JotPayFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment);
        }
    }

    /**
     * 支付已成功，放弃开通即以成功结束收银台
     */
    @Override
    public void onBackPressed() {
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
    }
}

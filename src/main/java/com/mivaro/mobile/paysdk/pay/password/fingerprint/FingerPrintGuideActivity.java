/*
 * Hosts the fingerprint-payment guide fragment after a payment has gone through, passing it the
 * launching intent's extras. Pressing back finishes the SDK with a success result.
 */
package com.mivaro.mobile.paysdk.pay.password.fingerprint;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 支付成功后引导开通指纹支付
 */
public class FingerPrintGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FingerprintGuideFragment fragment = new FingerprintGuideFragment();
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

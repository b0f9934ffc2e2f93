/*
 * Hosts SingleClickPaySmsFragment: on first creation only, it builds the fragment, gives it the
 * launching intent's extras as arguments and installs it via initFragment under the class's simple
 * name.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 免密支付短信验证页
 */
public class SingleClickPaySmsCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SingleClickPaySmsFragment fragment = new SingleClickPaySmsFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment, SingleClickPaySmsFragment.class.getSimpleName());
        }
    }
}

/*
 * Hosts SdkSMSFragment: on first creation only, it builds the fragment, passes the launching
 * intent's extras as its arguments and installs it via initFragment under the class's simple name.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 收银台短信验证页
 */
public class SMSCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SdkSMSFragment fragment = new SdkSMSFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment, SdkSMSFragment.class.getSimpleName());
        }
    }
}

/*
 * Hosts PenghuaPaySmsFragment: on first creation only, it builds the fragment, gives it the
 * launching intent's extras as arguments and installs it via initFragment under the class's simple
 * name.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 鹏华收银台短信验证页
 */
public class PenghuaPaySmsCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PenghuaPaySmsFragment fragment = new PenghuaPaySmsFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment, PenghuaPaySmsFragment.class.getSimpleName());
        }
    }
}

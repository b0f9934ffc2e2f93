/*
 * Hosts ScapInstallFragment: on first creation only, it builds the fragment, passes the launching
 * intent's extras as its arguments and installs it via initFragment under the class's simple name.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 数字证书安装页
 */
public class ScapInstallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ScapInstallFragment fragment = new ScapInstallFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment, ScapInstallFragment.class.getSimpleName());
        }
    }
}

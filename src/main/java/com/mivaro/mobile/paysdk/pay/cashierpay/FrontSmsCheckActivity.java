package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 前台收银台短信验证页
 */
public class FrontSmsCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FrontCashierSmsFragment fragment = new FrontCashierSmsFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment, FrontCashierSmsFragment.class.getSimpleName());
        }
    }
}

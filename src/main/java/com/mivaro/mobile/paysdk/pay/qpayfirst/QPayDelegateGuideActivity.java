/*
 * Hosts QPayDelegateGuideFragment under its simple class name as tag, passing it the intent's
 * extras as arguments.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 快捷支付委托签约引导页
 */
public class QPayDelegateGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only without saved state, so recreation keeps the restored
        // fragment rather than adding another under the same tag.
        if (savedInstanceState == null) {
            QPayDelegateGuideFragment fragment = new QPayDelegateGuideFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment, QPayDelegateGuideFragment.class.getSimpleName());
        }
    }
}

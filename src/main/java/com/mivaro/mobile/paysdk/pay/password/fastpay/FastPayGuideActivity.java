/*
 * Hosts FastPayFragment under a fixed title. It gives the fragment the launch extras, or after
 * recreation the saved state, which onSaveInstanceState fills with those same extras. Back presses
 * go to giveUp instead of simply closing the page.
 */
package com.mivaro.mobile.paysdk.pay.password.fastpay;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayFragment;

/**
 * 免密支付引导页
 */
public class FastPayGuideActivity extends BaseActivity {

    private FastPayFragment guideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_app_title_new_fastpay);
        guideFragment = new FastPayFragment();
        guideFragment.setArguments(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        initFragment(guideFragment);
    }

    @Override
    public void onBackPressed() {
        // The default back action is not called; giveUp either finishes the activity or exits the
        // SDK itself.
        guideFragment.giveUp();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
    }
}

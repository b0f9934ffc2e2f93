/*
 * Shows SnbcSmsVerifyFragment in the base bankcard activity, passing the intent's extras on as its
 * arguments, with a back button wired to onBackPressed and no title set here.
 */
package com.mivaro.mobile.epa.bankcard.view.activity;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.addcard.SnbcSmsVerifyFragment;

/**
 * 余额/账单查询前的短信验证页，手机号、验证id与查询类型由 intent 带入
 */
public class BCSNSMSVerifyActivity extends BaseBankcardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButton(R.drawable.bc_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "");
        SnbcSmsVerifyFragment fragment = new SnbcSmsVerifyFragment();
        // Falls back to an empty Bundle so the fragment gets non-null arguments even when launched
        // without extras.
        fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        addFragment(fragment, "BCSNSMSVerifyFragment");
    }
}

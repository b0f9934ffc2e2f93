/*
 * Shows the card management page under a fixed title by adding BankCardManageFragment without
 * arguments, with a back button that calls onBackPressed.
 */
package com.mivaro.mobile.epa.bankcard.view.activity;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.addcard.BankCardManageFragment;

/**
 * 银行卡管理首页
 */
public class BCBankCardManagerActivity extends BaseBankcardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.bc_bankcardmanage_home);
        // The back icon gets an empty label, and a tap behaves like the system back key.
        setBackButton(R.drawable.bc_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "");
        addFragment(new BankCardManageFragment(), "BCBankCardManageFragment");
    }
}

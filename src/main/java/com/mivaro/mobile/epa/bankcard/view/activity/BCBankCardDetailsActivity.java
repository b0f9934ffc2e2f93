/*
 * Shows BankcardDetailFragment in the base bankcard activity, handing it the intent's extras as
 * arguments, with a back button that acts like the system back key.
 */
package com.mivaro.mobile.epa.bankcard.view.activity;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.addcard.BankcardDetailFragment;

/**
 * 银行卡详情页，卡信息由 intent 的 "bankcard_bundle_key" 带入
 */
public class BCBankCardDetailsActivity extends BaseBankcardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButton(R.drawable.bc_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "");
        BankcardDetailFragment fragment = new BankcardDetailFragment();
        // An empty Bundle stands in when the intent has no extras, so the fragment's getArguments
        // is never null.
        fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        addFragment(fragment, "BCBankCardDetailFragment");
    }
}
